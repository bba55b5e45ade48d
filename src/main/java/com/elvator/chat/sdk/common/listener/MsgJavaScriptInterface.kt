/*
 * Serves page JavaScript in the web view: one method returns the held Message as JSON through
 * WebMsgBean and the inherited _gson, and two show or hide an optional progress bar by posting the
 * change to the main dispatcher.
 */
package com.elvator.chat.sdk.common.listener

import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ProgressBar

import com.elvator.chat.sdk.bean.WebMsgBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.entity.Message

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MsgJavaScriptInterface(activity: WBaseActivity<*, *>, webView: MyWebView, val progressBar: ProgressBar?, jsCallback: JsCallback, val msg: Message) : JavaScriptInterface(activity, webView, jsCallback) {
    @JavascriptInterface
    fun getMessageInfo(): String {
        var webMsgBean = WebMsgBean()
        // The bean returned by toWebMsg is what gets serialized, not the empty one created above.
        webMsgBean = webMsgBean.toWebMsg(msg)
        return _gson.toJson(webMsgBean)
    }

    @JavascriptInterface
    fun showLoading() {
        "showLoading".wLog()
        GlobalScope.launch {
            // Bridge methods run on a WebView background thread, so the view change must be moved
            // to the main thread.
            withContext(Dispatchers.Main){
                progressBar?.visibility = View.VISIBLE
            }
        }
    }

    @JavascriptInterface
    fun closeLoading() {
        "closeLoading-$progressBar".wLog()
        GlobalScope.launch {
            withContext(Dispatchers.Main){
                // With a null progressBar nothing happens.
                progressBar?.visibility = View.GONE
            }
        }
    }
}
