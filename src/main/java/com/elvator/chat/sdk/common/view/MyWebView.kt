package com.elvator.chat.sdk.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The chat's web view: pages talk to the SDK through JavaScript interfaces, so scripts and DOM storage are on. */
@SuppressLint("SetJavaScriptEnabled")
class MyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
