/*
 * Sealed states of one upload: idle, in progress with percent and speed, success with response, or
 * failure.
 */
package com.elvator.chat.sdk.common.tools.upload

import java.io.IOException

sealed class UploadState {
    object Idle : UploadState()
    data class InProgress(val progress: Int, val speed: Double, val showSpeed: String?) : UploadState()
    data class Success(val response: String?) : UploadState()
    data class Failed(val error: IOException?) : UploadState()
}
