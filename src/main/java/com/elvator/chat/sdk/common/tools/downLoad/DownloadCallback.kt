/*
 * Receives speed text, percent progress, the finished file, or a download failure.
 */
package com.elvator.chat.sdk.common.tools.downLoad

import java.io.File

interface DownloadCallback {
    fun onSpeed(speed: String)
    fun onProgress(progress: Int)
    fun onSuccess(file: File)
    fun onError(e: Exception)
}
