/*
 * Provides two PUT upload paths for image or video files, over one lazily built OkHttp client that
 * FileUploader also uses. The Message variant marks the message failed through SocketUtil when the
 * path is empty, the file is missing, the network fails or the final response is bad, and calls
 * UploadCallback on success. The other variant reports 0 or -1 through PublicCallback. Both
 * re-enqueue the same Request on HTTP 403 while retries remain; other failures end at once.
 * Callbacks run on OkHttp threads.
 */
package com.elvator.chat.sdk.common.tools.upload

import android.text.TextUtils
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object OkUploaderFile {

    val okHttpClient: OkHttpClient by lazy {
        // A cached pool grows threads as needed, while the dispatcher caps running calls at 200 in
        // total and 10 per host and queues the rest.
        val dispatcher = Dispatcher(Executors.newCachedThreadPool())
        // Used for both read and write timeouts in minutes, giving 10 minutes each, against a 30
        // second connect timeout.
        val writeTimeout = 10L
        dispatcher.maxRequests = 200 //最大并发请求数
        dispatcher.maxRequestsPerHost = 10 // 每个host最大并发请求数

        val builder = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(writeTimeout, TimeUnit.MINUTES)
            .writeTimeout(writeTimeout, TimeUnit.MINUTES)

        // Only headers are logged, and only in debug builds, so file bodies never reach the log.
        if (NConstant.isDeBug) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            builder.addInterceptor(loggingInterceptor)
        }

        builder.build();
    }
    //多媒体传输

    private val videoMediaType by lazy { "video/*".toMediaTypeOrNull() }

    private val imgMediaType by lazy { "image/*".toMediaTypeOrNull() }

    /**
     * This counts retries after the first request, so 5 allows up to 6 requests.
     */
    private val maxRetryNum=5//最大重试次数

    //上传文件
    fun uploadFile(url: String?, path: String?, msg: Message, isVideo: Boolean, callback: UploadCallback?) {
        // On a bad path only the message is marked failed; the UploadCallback is not called.
        if (TextUtils.isEmpty(path)) {
            "文件路径不能为空".wLogE()
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
            return
        }
        val file=File(path)
        if (file.exists().not()) {
            "此文件不存在 path:$path".wLogE()
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
            return
        }

        // A File body is read again on each send, so the same Request can be retried.
        val requestBody = RequestBody.create(if (isVideo) videoMediaType else imgMediaType, file)

        val request = Request.Builder()
            .url(url!!)
            .put(requestBody)
            .build()

        startUpload(request, msg, maxRetryNum, callback)

    }

    /**
     * i is the number of retries left. With 5 and a string of 403 responses, i goes 5, 4, 3, 2, 1,
     * 0, and the 403 at 0 marks the message failed.
     */
    private fun startUpload(
        request: Request,
        message: Message,
        i: Int = 0,
        callback: UploadCallback?
    ) {
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network errors are not retried; only a 403 response is.
                SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(message)
            }

            override fun onResponse(call: Call, response: Response) {
                "图片上传结果：$response\nretryNum:$i".wLog("okhttp")
                // The body is closed first; the status code and isSuccessful still come from the
                // status line.
                response.close()
                if (response.isSuccessful) {
                    callback?.back("", message)
                    return
                }
                //上传失败
                if (403 == response.code && i > 0) {
                    startUpload(request, message, i - 1, callback)
                    return
                }
                SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(message)
            }
        })
    }


    /**
     * 上传文件
     * @param url 上传路径
     * @param path 文件路径
     * @param isVideo 是否是视频
     * @param callback 回调
     */
    fun uploadFile(url: String?, path: String?, isVideo: Boolean, callback: PublicCallback?) {
        // Only the url is checked here; a missing file is caught by exists() below.
        if (TextUtils.isEmpty(url)) {
            callback?.back(-1, null)
            return
        }
        val file=File(path)
        if (file.exists().not()) {
            callback?.back(-1, null)
            return
        }
        val requestBody = RequestBody.create(if (isVideo) videoMediaType else imgMediaType, file)
        val request = Request.Builder()
            .url(url!!)
            .put(requestBody)
            .build()
        startUpload(request, maxRetryNum, callback)
    }

    /**
     * Same 403 retry rule as the Message version, reporting 0 on success and -1 on any other
     * outcome.
     */
    private fun startUpload(
        request: Request,
        i: Int = 0,
        callback: PublicCallback?
    ) {
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.back(-1, null)
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
                if (response.isSuccessful) {
                    callback?.back(0, null)
                    return
                }
                if (403 == response.code && i > 0) {
                    startUpload(request, i - 1, callback)
                    return
                }
                callback?.back(-1, null)
            }
        })
    }

}
