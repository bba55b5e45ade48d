/*
 * Shows web content in a StarWebView, opened either with a plain URL or with a questionnaire
 * config string. A URL is loaded straight away. A config starting with "{" first fetches a URL
 * through NetWorkApi.getCommonConfig, loads it on the UI thread and then submits the config with
 * activitySubmit. The header title follows the page title, and the progress bar hides when loading
 * ends or an SSL error arrives. Both the back key and the back button step through WebView history
 * before closing.
 */
package com.elvator.sdk.web.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvator.sdk.web.R
import com.elvator.sdk.web.listener.JavaScriptInterface
import com.elvator.sdk.web.network.NetWorkApi
import com.elvator.sdk.web.utils.SWCommonUtils
import com.elvator.sdk.web.view.StarWebView

class StarWebActivity : Activity() {

    companion object {

        /**
         * NEW_TASK lets a non-Activity context, such as the application context, start this
         * activity.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, StarWebActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        fun openQuestionnaire(context: Context,config:String){
            val intent = Intent(context,StarWebActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("questionnaireConfig",config)
            context.startActivity(intent)
        }
    }

    private val layoutHead by lazy {
        findViewById<RelativeLayout>(R.id.layout_head)
    }
    private val webView by lazy {
        findViewById<StarWebView>(R.id.star_webView)
    }
    private val webProgressBar by lazy {
        findViewById<ProgressBar>(R.id.web_progressBar)
    }
    private val webUrl by lazy {
        var url = intent.getStringExtra("url")
        url?.let {
            // URLs without a scheme default to https
            if (!TextUtils.isEmpty(url) && !it.startsWith("http")) {
                url = "https://$url"
            }
        }
        return@lazy url
    }
    private val tvTitle by lazy {
        findViewById<TextView>(R.id.tv_title)
    }
    private val questionnaireConfig by lazy {
        intent.getStringExtra("questionnaireConfig")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.star_sdk_web_act)
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            goBack()
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            finish()
        }
        initData()
    }

    private fun initData() {
        // The URL takes precedence, so a questionnaire config sent alongside it is ignored.
        if (!TextUtils.isEmpty(webUrl)) {
            initWebView(webUrl!!)
        } else if (!TextUtils.isEmpty(questionnaireConfig) && questionnaireConfig!!.startsWith("{")) {
            SWCommonUtils.wLog("网页配置信息：$questionnaireConfig")
            // The callback may arrive off the main thread, so all view work is posted with
            // runOnUiThread. The returned data is loaded as the page URL. If data is empty, a
            // toast shows the code and the activity stays open with nothing loaded.
            NetWorkApi.getCommonConfig { data, code, msg ->
                runOnUiThread {
                    if (!TextUtils.isEmpty(data)) {
                        data?.let { initWebView(it, questionnaireConfig) }
                        NetWorkApi.activitySubmit(questionnaireConfig!!)
                    } else {
                        SWCommonUtils.wLog("获取活动异常--code:${code}\nmsg:${msg}", isError = true)
                        SWCommonUtils.toast(this.getString(R.string.star_sdk_web_error, (code ?: "")), this)
                    }
                }
            }
        } else {
            // Neither a usable URL nor a config beginning with "{" was given, so the activity
            // closes.
            SWCommonUtils.wLog("网页配置异常--${webUrl}", isError = true)
            finish()
        }
    }

    /**
     * The interface must be registered before loadUrl, because it becomes visible to scripts only
     * on the next page load. The user agent keeps the default string with "/elvator-android"
     * appended.
     */
    private fun initWebView(url: String, questionnaireConfig: String? = null) {
        SWCommonUtils.wLog("webUrl：$url")
        webView.settings.apply {
            userAgentString = "$userAgentString/elvator-android"
        }
        //前端交互
        webView.addJavascriptInterface(JavaScriptInterface(this, questionnaireConfig), "android")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Reads the title from the view rather than from the callback argument.
                tvTitle.text = view?.title
            }
        }
        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                SWCommonUtils.wLog("WEB>onPageStarted>url:$url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                SWCommonUtils.wLog("WEB>onPageFinished>url:$url")
                webProgressBar.visibility = View.GONE
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The default handling cancels the load, so the progress bar is hidden here
                // because onPageFinished may not follow.
                super.onReceivedSslError(view, handler, error)
                webProgressBar.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                SWCommonUtils.wLog("内部Web 跳转的url:$url")
                // The default returns false, so links keep opening inside this WebView and are
                // only logged.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed, so closing happens only through goBack once the history
        // is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 返回键替换, 回退
     */
    private fun goBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread.
     */
    fun setTitle(title: String?) {
        runOnUiThread {
            tvTitle.text = title
        }
    }

    /**
     * Called with no argument, it hides the header; pass View.VISIBLE to show it again.
     */
    fun updateNavigationBarStatus(status: Int = View.GONE) {
        runOnUiThread { layoutHead.visibility = status }
    }
}
