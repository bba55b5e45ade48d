/*
 * Copies a URL's response body into a local file on a shared IO coroutine scope and reports speed,
 * progress and outcome to a DownloadCallback on the main thread. downloadFile picks the target
 * file, copies the stream in 4096-byte chunks, and measures speed over windows longer than one
 * second. Each callback runs through withContext(Dispatchers.Main), so the copy loop waits for
 * every report before reading on. The SupervisorJob keeps one failed download from cancelling
 * others started on the same scope.
 */
package com.elvator.chat.sdk.common.tools.downLoad

import android.content.Context
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadUtil {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Downloads [fileUrl] into [destinationDir] (or the cache dir), reporting speed,
     * progress and the result to [callback] on the main thread.
     */
    fun downloadFile(
        context: Context,
        fileUrl: String,
        destinationDir: File? = null,
        fileName: String? = null,
        callback: DownloadCallback
    ) = scope.launch {
        try {
            // Query strings stay in the derived name, and a URL ending in '/' yields an empty
            // name.
            val fileName = fileName ?: fileUrl.getFileNameFromUrl()
            val outputFile = File(destinationDir ?: context.cacheDir, fileName)
            WCommonUtil.wLog("文件缓存地址：${outputFile.absolutePath}")
            outputFile.parentFile?.mkdirs()

            val url = URL(fileUrl)
            val connection = url.openConnection()
            connection.connect()

            // contentLength is -1 when the server sends no length, and that turns off the progress
            // reports below.
            val fileLength = connection.contentLength
            val inputStream = connection.getInputStream()
            val outputStream = FileOutputStream(outputFile)
            try {
                val data = ByteArray(4096)
                var total = 0L
                var count: Int
                var previousTime = System.currentTimeMillis()
                var bytesInInterval = 0L

                while (inputStream.read(data).also { count = it } != -1) {
                    // Cancelling the returned Job stops the copy at the next chunk and deletes the
                    // partial file. No callback is called in that case.
                    if (!isActive) {
                        inputStream.close()
                        outputStream.close()
                        outputFile.delete()
                        return@launch
                    }

                    outputStream.write(data, 0, count)
                    total += count
                    bytesInInterval += count

                    val currentTime = System.currentTimeMillis()
                    val elapsedTime = currentTime - previousTime
                    if (elapsedTime > 1000) { // Update speed every second
                        // Example: 3145728 bytes read in 1500 ms gives 2097152 B/s, which is shown
                        // as "2.00 MB/s".
                        val speed = bytesInInterval / (elapsedTime / 1000.0)
                        val speedText = when {
                            speed > 1024 * 1024 -> String.format("%.2f MB/s", speed / (1024 * 1024))
                            speed > 1024 -> "${(speed / 1024).roundToInt()} KB/s"
                            else -> "${speed.toInt()} B/s"
                        }
                        withContext(Dispatchers.Main) {
                            callback.onSpeed(speedText)
                        }
                        previousTime = currentTime
                        bytesInInterval = 0L
                    }

                    if (fileLength > 0) {
                        withContext(Dispatchers.Main) {
                            // Progress is reported after every chunk. For example, 5000 of 20000
                            // bytes gives 25.
                            callback.onProgress((total * 100 / fileLength).toInt())
                        }
                    }
                }

                outputStream.flush()
            } finally {
                outputStream.close()
                inputStream.close()
            }

            withContext(Dispatchers.Main) {
                callback.onSuccess(outputFile)
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                callback.onError(e)
            }
        }
    }
}

/**
 * Takes the text after the last slash. If there is no slash, lastIndexOf returns -1, so the whole
 * string is returned.
 */
private fun String.getFileNameFromUrl(): String {
    return this.substring(this.lastIndexOf('/') + 1)
}
