package com.elvator.sdk.web.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The page view of StarWebActivity: JavaScript and DOM storage on, so pages can reach the
 * JavaScriptInterface.
 */
@SuppressLint("SetJavaScriptEnabled")
class StarWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
