package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.common.view.MyWebView

// 网页 JS 调用的结果：code 为类型，value 为数据，jsMethod 为要回调的 JS 方法名
interface JsCallback {
    fun jsCallback(webView: MyWebView, code: Int, value: Any, jsMethod: String?)
}
