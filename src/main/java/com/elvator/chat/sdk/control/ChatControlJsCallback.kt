/*
 * Suspends until executeJSFun has run on the main thread; when state is not 1, it only switches
 * threads and does nothing else.
 */
package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.common.view.MyWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatControl.runJsCallback(
    state: Int,
    webView: MyWebView,
    data: Any?,
    callbackId: String
) {
    withContext(Dispatchers.Main) {
        if (state == 1) {
            executeJSFun(webView, data, callbackId)
        }
    }
}
