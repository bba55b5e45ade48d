package com.elvator.sdk.web.listener

/**
 * Result of the device-level query: on success the code is 20000 and levelCode the level; otherwise
 * code is the server's or the HTTP code (null when the reply had none) and msg says why.
 */
interface DeviceLevelCallbackListener {
    fun deviceLevelCallback(code: Int?, msg: String?, levelCode: String?)
}
