/*
 * Tracks file downloads by URL and routes finished or remote files to a viewer. startDownload
 * checks the URL, hands the transfer to DownloadUtil.downloadFile, and records the returned job
 * with its computed save path in downloadJobs. isDownloading uses that map to turn away a second
 * start for the same URL. The cancel methods use it to stop jobs and delete their files on the IO
 * scope. The wrapped callback drops the map entry on success or error before telling the caller,
 * while useExternalOpenFile and openFile send a file to an outside app, an in-app preview, the
 * browser or a file-handling screen.
 */
package com.elvator.chat.sdk.common.tools.downLoad

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.star.sdk.picselection.bean.FileDetails
import com.elvator.chat.sdk.activity.HandlerFileActivity
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object StarDownloadManager {
    /**
     * SupervisorJob keeps one failed file deletion from cancelling the other deletions launched in
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Pairs a transfer job with the path that the cancel methods delete.
     */
    data class DownloadInfo(
        val job: Job,
        val file: File
    )

    //<下载地址,下载信息>
    internal val downloadJobs = LinkedHashMap<String, DownloadInfo>()

    /**
     * Returns the text after the last '/', so "a/b/c.pdf" gives "c.pdf". With no slash,
     * lastIndexOf returns -1 and the whole string is returned; a query string is kept.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substring(url.lastIndexOf('/') + 1)
    }

    fun startDownload(
        context: Context,
        url: String?,
        file: File? = null,
        fileName: String? = null,
        callback: DownloadCallback
    ) {
        // Any string starting with "http" passes. Otherwise the method returns without calling the
        // callback.
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            return
        }
        // A repeat start for a URL whose job is still active is dropped silently, and this
        // caller's callback never fires.
        if (isDownloading(url)) {
            return
        }

        // This name only builds savePath. DownloadUtil gets the raw file and fileName arguments
        // and derives its own target.
        var name = when (fileName) {
            null -> getFileNameFromUrl(url)
            else -> fileName
        }
        val downloadDir = when (file) {
            null -> context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            else -> file
        }
        // getExternalFilesDir returns null when shared storage is unavailable, which is the one
        // case reported through onError here.
        if (downloadDir == null) {
            callback.onError(Exception("External storage not available."))
            return
        }
        val savePath = File(downloadDir, name)

        val downloadFile = DownloadUtil.downloadFile(context,
            url,
            file,
            fileName,
            object : DownloadCallback {
                override fun onProgress(progress: Int) {
                    callback.onProgress(progress)
                }

                override fun onSpeed(speed: String) {
                    callback.onSpeed(speed)
                }

                override fun onSuccess(file: File) {
                    // The entry is removed before forwarding, so isDownloading already returns
                    // false inside the caller's onSuccess.
                    downloadJobs.remove(url)
                    callback.onSuccess(file)
                }

                override fun onError(exception: Exception) {
                    WCommonUtil.wLogE("下载异常-exception：${exception.message}",throwable = true)
                    downloadJobs.remove(url)
                    callback.onError(exception)
                }

            })
        // Keyed by URL, so this replaces any earlier entry left for the same URL.
        downloadJobs[url] = DownloadInfo(downloadFile,savePath)
    }

    // 取消下载 多余删除文件
    fun cancelDownload(fileUrl: String) {
        val info = downloadJobs[fileUrl]
        if (info != null) {
            // The job is cancelled first, then the file is deleted off the main thread; the map
            // entry is removed even when none existed.
            info.job.cancel()
            scope.launch {
                try {
                    if (info.file.exists()) {
                        info.file.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        downloadJobs.remove(fileUrl)
    }

    // 取消所有下载 多余删除文件
    fun cancelAllDownloads() {
        // Every job is cancelled and gets its own deletion coroutine before the map is emptied.
        for (info in downloadJobs.values) {
            info.job.cancel()
            scope.launch {
                try {
                    if (info.file.exists()) {
                        info.file.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        downloadJobs.clear()
    }

    // 检查文件是否正在下载
    fun isDownloading(fileUrl: String): Boolean {
        // An entry whose job has completed but not yet been removed counts as not downloading.
        return downloadJobs.containsKey(fileUrl) && downloadJobs[fileUrl]?.job?.isActive == true
    }

    fun useExternalOpenFile(
        context: Context,
        any: Any,
        callback: (Exception) -> Unit
    ) {
        try {
            // A String is treated as a file path. Any other type gives null, which is only logged.
            val selectFile = when (any) {
                is String -> {
                    File(any)
                }

                is File -> {
                    any
                }

                else -> null
            }

            if (selectFile != null && selectFile.exists()) {
                // The authority is the package name plus ".fileprovider" and has to match a
                // provider the app declares, or getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.applicationContext.packageName + ".fileprovider",
                    selectFile
                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, context.contentResolver.getType(uri))
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // NEW_TASK lets a non-Activity context start the viewer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                WCommonUtil.wLog("打开的文件不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(e)
        }
    }

    fun openFile(context: Context, files: FileDetails?) {
        when {
            files == null -> {}
            // 图片和视频走预览
            (files.isImage() || files.isVideo()) -> {
                // The remote loadUrl is preferred over the local file path. If both are empty,
                // nothing opens.
                var path = (files.loadUrl ?: files.file?.absolutePath)
                if (!TextUtils.isEmpty(path)) {
                    val imgList = StringBuilder()
                    if (files.isImage()) {
                        // Builds a one-element JSON array where imgType 0 marks an image and 1 a
                        // video, then opens the preview at index 0.
                        imgList.append(
                            """
                          [{"imgPath":"${path}","imgType":0}]
                          """.trimIndent()
                        )
                    } else {
                        imgList.append(
                            """
                          [{"videoUrl":"${path}","imgType":1}]
                          """.trimIndent()
                        )
                    }
                    NPreViewActivity.start(
                        context,
                        0,
                        imgList.toString()
                    )
                }
            }

            // apk走浏览器下载
            files.isApk() -> {
                // The APK link is handed to the browser, using loadUrl or else uri.
                JumpUtils.jumpBrowser(
                    files.loadUrl ?: files.uri
                )
            }

            // 其他文件
            else -> {
                HandlerFileActivity.start(
                    context, files.getDownFileInfo()
                )
            }
        }
    }

}
