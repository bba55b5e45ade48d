/*
 * A request body that streams from an InputStream or a File and reports upload progress to an
 * UploadFileCallback. Each writeTo call is one attempt with a new id. Start and progress events
 * from older attempts are dropped, and an older attempt still copying throws once a newer one has
 * begun. Progress is reported at 0 when the attempt starts, then at most about once per second,
 * then once more at completion. Speed is in bytes per second.
 */
package com.elvator.chat.sdk.common.tools.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.source
import okio.Source
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger

class ProgressRequestBody(
    private val inputStream: InputStream?,
    private val file: File?,
    private val mediaType: MediaType?,
    private val fileSize: Long?,
    private val callback: UploadFileCallback
) : RequestBody() {

    /**
     * Shared by all attempts and reset at the start of each writeTo.
     */
    private var lastTime = 0L
    private var lastWritten = 0L

    // 每次写入递增，用于丢弃重试前旧请求的回调
    private val attemptId = AtomicInteger(0)

    override fun contentType(): MediaType? = mediaType

    // A stream can be read only once, so the body is not replayed in that case.
    override fun isOneShot(): Boolean = inputStream != null

    override fun contentLength(): Long {
        // The file length wins, then fileSize, then 0. With 0 the percentage is always reported as
        // 0.
        return file?.length() ?: fileSize ?: 0
    }

    override fun writeTo(sink: BufferedSink) {
        // Incrementing makes any earlier writeTo still running on another thread stale.
        val currentAttemptId = attemptId.incrementAndGet()
        // The stream is used when present, else the file; file!! throws if both are null.
        val source: Source = if (inputStream != null) inputStream.source() else file!!.source()
        val total = contentLength()
        var written = 0L
        lastTime = System.currentTimeMillis()
        lastWritten = 0L

        // Only onStart and onProgress are gated by the attempt id; onFailure and onSuccess always
        // pass through.
        val progressCallback = object : UploadFileCallback {
            private fun isCurrentAttempt(): Boolean = attemptId.get() == currentAttemptId

            override fun onStart() {
                if (isCurrentAttempt()) {
                    callback.onStart()
                }
            }

            override fun onProgress(
                bytesWritten: Long,
                contentLength: Long,
                progress: Int,
                speed: Double
            ) {
                if (isCurrentAttempt()) {
                    callback.onProgress(bytesWritten, contentLength, progress, speed)
                }
            }

            override fun onFailure(e: IOException) {
                callback.onFailure(e)
            }

            override fun onSuccess(response: String?) {
                callback.onSuccess(response)
            }
        }
        progressCallback.onStart()
        progressCallback.onProgress(0, total, 0, 0.0)

        source.use {
            val bufferedSource = it.buffer()
            var read = 0L
            // Each pass moves up to 8192 bytes into the sink's buffer, and the loop ends when read
            // returns -1.
            while (bufferedSource.read(sink.buffer(), 8192L).also { r -> read = r } != -1L) {
                if (attemptId.get() != currentAttemptId) {
                    throw IOException("Upload attempt #$currentAttemptId was cancelled due to retry.")
                }
                // Flushing each chunk means the bytes counted below have been pushed to the sink.
                sink.flush()
                val currentTime = System.currentTimeMillis()
                val elapsedTime = currentTime - lastTime
                written += read
                val writtenSinceLastUpdate = written - lastWritten
                // A report fires after more than 1000 ms, or at the end if a timed report already
                // happened. A file fully sent within the first second therefore gets only the
                // initial 0% event.
                if (elapsedTime > 1000 || (written == total && lastWritten > 0)) {
                    // Integer division rounds down: 4,096 of 10,000 bytes gives 40.
                    val progress = if (total > 0) ((100 * written) / total).toInt() else 0
                    // Bytes since the last report over elapsed ms, times 1000: 2,048,000 bytes in
                    // 1,024 ms gives 2,000,000 bytes per second.
                    val speed = if (elapsedTime > 0) (writtenSinceLastUpdate.toDouble() / elapsedTime) * 1000 else 0.0
                    progressCallback.onProgress(written, total, progress, speed)
                    lastTime = currentTime
                    lastWritten = written
                }
            }
        }
    }
}
