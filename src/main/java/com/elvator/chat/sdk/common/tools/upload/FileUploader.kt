/*
 * Uploads one file by HTTP PUT through the client shared with OkUploaderFile. It uses the File
 * from FileDetails, or, when that is null and a context is given, a temporary file built from the
 * uri. Start and progress events from ProgressRequestBody are re-posted to the main thread. The
 * final success or failure comes from the enqueue callback and is also posted to the main thread.
 * The returned Call lets the caller cancel; null means no file was found, and a failure has
 * already been posted.
 */
package com.elvator.chat.sdk.common.tools.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.star.sdk.picselection.bean.FileDetails
import com.star.sdk.picselection.tools.PictureUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import java.io.IOException

object FileUploader {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Parsed once on first use; if the string does not parse, toMediaTypeOrNull gives null and the
     * body is sent with no content type.
     */
    private val fileMediaType by lazy { "file/*".toMediaTypeOrNull() }

    fun upload(
        context: Context?,
        uploadUrl: String,
        info: FileDetails,
        callback: UploadFileCallback
    ): Call? {
        // 没有本地文件时，从 uri 生成临时文件
        val file = info.file ?: if (context != null) {
            info.uri?.let {
                // A missing fileName falls back to the current millis plus the suffix, e.g.
                // "<millis>.jpg".
                PictureUtils.createTempFileFromUri(
                    it,
                    context,
                    info.fileName ?: "${System.currentTimeMillis()}.${info.fileSuffix}"
                )
            }
        } else {
            null
        }
        "准备文件上传-path:${file?.path}".wLog()
        // Even this early exit posts the failure instead of calling it directly, so the caller's
        // callback always runs on the main thread.
        if (file == null || !file.exists()) {
            mainHandler.post { callback.onFailure(IOException("File does not exist: ${file?.path}")) }
            return null
        }

        // The file is non-null here, so ProgressRequestBody.contentLength takes file.length() and
        // this size is never the one used.
        val fileSize = info.size
        // writeTo runs on an OkHttp thread, so start and progress are forwarded through
        // mainHandler. onSuccess and onFailure here only log, because the result the caller sees
        // comes from the enqueue callback below.
        val callbackInside = object : UploadFileCallback {
            override fun onStart() {
                mainHandler.post { callback.onStart() }
                "文件上传开始-${info.fileName}".wLog()
            }

            override fun onProgress(
                bytesWritten: Long,
                contentLength: Long,
                progress: Int,
                speed: Double
            ) {
                mainHandler.post { callback.onProgress(bytesWritten, contentLength, progress, speed) }
                "文件上传-onProgress-${info.fileName}-progress:${progress}--speed:${speed}--contentLength:$contentLength--bytesWritten:$bytesWritten".wLog()
            }

            override fun onSuccess(response: String?) {
                "文件上传-onSuccess-${info.fileName}-response:${response}".wLog()
            }

            override fun onFailure(e: IOException) {
                "文件上传-onFailure-${info.fileName}-error${e.message}".wLog()
            }
        }
        // The inputStream is null, so the body reads from the file and is not one-shot, which lets
        // OkHttp send it again if needed.
        val progressRequestBody =
            ProgressRequestBody(null, file, fileMediaType, fileSize, callbackInside)

        val request = okhttp3.Request.Builder()
            .url(uploadUrl)
            .put(progressRequestBody)
            .build()

        val call = OkUploaderFile.okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // string() reads the whole body on the OkHttp thread and closes it before the
                    // result is handed to the main thread.
                    val body = response.body?.string()
                    mainHandler.post { callback.onSuccess(body) }
                } else {
                    val code = response.code
                    // Only the status code is kept for the error, so the response is closed here.
                    response.close()
                    mainHandler.post { callback.onFailure(IOException("Upload failed, code: $code")) }
                }
            }
        })
        return call
    }
}
