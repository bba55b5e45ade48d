/*
 * Receives upload events: start, progress with bytes, percent and speed, then success or failure.
 */
package com.elvator.chat.sdk.common.tools.upload

import java.io.IOException

interface UploadFileCallback {
    fun onStart()
    fun onProgress(bytesRead: Long, contentLength: Long, progress: Int, speed: Double)
    fun onSuccess(response: String?)
    fun onFailure(e: IOException)
}
