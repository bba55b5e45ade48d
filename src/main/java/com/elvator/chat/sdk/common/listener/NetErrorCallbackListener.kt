/*
 * Callback for a failed network request; all three arguments default to null.
 */
package com.elvator.chat.sdk.common.listener

// 網路請求失敗callback
interface NetErrorCallbackListener {
    fun onError(code: Int? = null, msg: String? = null, detail: String? = null)
}
