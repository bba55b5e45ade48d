/*
 * Hosts a WebView that shows a web page passed in through the launch intent, and connects that
 * page to the app. start() puts the address and options into the intent. initView() normalises the
 * address and then calls initWebView(), which sets up the clients, the "android" JS bridge and the
 * download listener before loading the page. Links whose scheme is not http go to jumpIntent().
 * File-chooser requests are answered from the picture selector through the stored upload
 * callbacks. Bridge results come back through jsCallback(), pass through the handler and reach
 * executeJSFun(), which calls back into the page.
 */
package com.elvator.chat.sdk.common.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.Gson
import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.FileDetails
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureBuild
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.activity.HandlerFileActivity
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.JavaScriptInterface
import com.elvator.chat.sdk.common.listener.JsCallback
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.common.vm.PublicViewModel
import com.elvator.chat.sdk.databinding.StarActWebBinding
import com.elvator.chat.sdk.utils.IntentUrlParser

/**
 *
 * 公共H5页面
 *
 */
class PublicWebActivity : WBaseActivity<StarActWebBinding, PublicViewModel>(), JsCallback {

    private val mWebView by lazy { binding.webView }

    /**
     * Defaults to false when the extra is absent, although start() passes true unless told
     * otherwise.
     */
    private val isAddArgument by lazy { intent.getBooleanExtra("isAddArgument", false) }

    private val expandInfo by lazy { intent.getStringExtra("expandInfo") }

    //获取WebView访问的链接url
    private var urlPath: String? = null
    /**
     * Only the three openFileChooser variants fill this, and it takes a single Uri.
     * onShowFileChooser fills uploadMessageAboveL instead. openPhoto() answers whichever one is
     * set.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    val topBar: TopBar by lazy { binding.topBar }

    private val gson by lazy { Gson() }

    /** False while the page shown is on another host than the one this page was opened on. */
    @Volatile
    var onOpenedHost = true

    companion object {
        fun start(
            context: Context? = ChatApplication.INSTANT,
            url: String?,
            title: String? = null,
            isAddArgument: Boolean = true,
            expandInfo: String? = null,
        ) {
            // Returns silently with a null address or context, so the caller gets no error.
            if (url == null || context == null) return
            context.startActivity(
                Intent(context, PublicWebActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("url", url)
                    .putExtra("webTitle", title ?: "")
                    .putExtra("isAddArgument", isAddArgument)
                    .putExtra("expandInfo", expandInfo)
            )
        }
    }

    override fun initData() {}

    /**
     * 接受数据，处理数据
     */
    private val handle = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            // Codes 0 and 1 take the same path: run the JS callback, then close the loading
            // dialog. Any other code is dropped.
            if (msg.what == 1 || msg.what == 0) {
                executeJSFun(msg.obj, msg.data.getString("jsMethod"))
                loadingDismiss()
            }
        }
    }

    private fun jumpIntent(url: String) {
        WCommonUtil.wLog("跳转外部地址：$url")
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Tries up to three targets in turn: ACTION_VIEW on the raw address, then the parsed
            // deepLink, then the parsed fallbackUrl. startActivity runs even when the fallback
            // does not resolve either. The catch then only logs, and the activity stays open.
            if (intent.resolveActivity(packageManager) == null) {
                val intentUrlResult = IntentUrlParser.parse(url)
                val deepLink = intentUrlResult.deepLink
                val extras = intentUrlResult.extras
                val fallbackUrl = intentUrlResult.fallbackUrl
                val packageName = intentUrlResult.packageName
                WCommonUtil.wLog("地址解析结果-deepLink：$deepLink\nextras:$extras\nfallbackUrl:$fallbackUrl\npackageName:$packageName")
                intent.data = Uri.parse(intentUrlResult.deepLink)
                if (intent.resolveActivity(packageManager) == null) {
                    intent.data = Uri.parse(intentUrlResult.fallbackUrl)
                }
            }
            startActivity(intent)
            // Leaving the app closes this page, so going back does not return to the page that
            // sent the link.
            finish()
        } catch (e: Exception) {
            WCommonUtil.wLog("内部Web 跳转异常（$url）\ne：" + e.stackTraceToString())
        }
    }

    override fun initView() {
        urlPath = intent.getStringExtra("url")
        WCommonUtil.wLog("url:$urlPath")
        // A null or empty address closes the activity before any view setup.
        if (TextUtils.isEmpty(urlPath)) {
            finish()
            return
        }
        urlPath = urlPath?.trim()
        //没有http开头则自动补上
        if (!urlPath!!.startsWith("http")) {
            urlPath = "https://$urlPath"
        }
        if (isAddArgument) {
            urlPath += "${if (urlPath!!.contains("?")) "&" else "?"}app_key=${NConstant.APP_KEY}&lang=${MConstant.LANGUAGE_CODE}"
        }

        urlPath = GlideUtils.dealWithHttps(urlPath)
        topBar.setActivity(this)
        topBar.setTitle(intent.getStringExtra("webTitle"))
        initWebView()
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        WViewUtils.setOnApplyWindowInsetsListener(
            binding.viewDivider,
            3
        )
        WViewUtils.setOnApplyWindowInsetsListener(
            binding.viewBottomDivider,
            2
        )
        //初始化JS接口
        mWebView.addJavascriptInterface(
            JavaScriptInterface(
                this,
                mWebView,
                this,
                expandInfo
            ), "android"
        )
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                WCommonUtil.wLog("WEB>onPageStarted>url:$url")
                // Compared with the host of the final urlPath. A null url parses from "" and has a
                // null host, so it matches only when urlPath has no host either.
                onOpenedHost = Uri.parse(url ?: "").host == Uri.parse(urlPath).host
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                WCommonUtil.wLog("WEB>onPageFinished>url:$url")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                WCommonUtil.wLog("内部Web 跳转的url:$url")
                // Addresses such as tel: or intent: are handed to jumpIntent(). Returning true
                // stops the WebView from trying to load them itself. http and https addresses load
                // in place.
                if (url != null && !url.startsWith("http")) {
                    jumpIntent(url)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {

            /**
             * 更新进度条
             */
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.setProgress(newProgress)
                // Hidden once loading completes. Nothing in this class makes the bar visible again
                // for later page loads.
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            // All three openFileChooser variants ignore acceptType and capture. Each one stores
            // the single-Uri callback and opens the same picker.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                uploadMessage = uploadMsg
                openPhoto()
            }

            fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String?
            ) {
                uploadMessage = uploadMsg
                openPhoto()
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String?,
                capture: String?
            ) {
                uploadMessage = uploadMsg
                openPhoto()
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                uploadMessageAboveL = filePathCallback

                openPhoto()
                // Returning true tells the WebView that filePathCallback will be answered later,
                // here through openPhoto().
                return true
            }
        }
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            var fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            // guessFileName falls back to a ".bin" name for octet-stream content it cannot name.
            // In that case the decoded last path segment is used if it has a dot. For example,
            // ".../files/report%20v2.pdf" gives "report v2.pdf". Any query string stays in that
            // segment.
            if ("application/octet-stream".equals(mimetype, true)
                && fileName.endsWith(".bin")
            ) {
                //URL末段的文件名
                val urlFileSuffix =
                    Uri.decode(url.substringAfterLast('/'))
                if (urlFileSuffix.contains('.')) {
                    fileName = urlFileSuffix
                }
            }
            // Empty when the name has no dot.
            val fileSuffix = fileName.substringAfterLast('.', "")
            WCommonUtil.wLog("附件下载-url：$url\nuserAgent:$userAgent\ncontentDisposition:$contentDisposition\nmimetype:$mimetype\ncontentLength:$contentLength\nfileSuffix:$fileSuffix\nfileName:$fileName")
            val fileDetails = FileDetails(
                fileName = fileName,
                size = contentLength,
                mimeType = mimetype,
                fileSuffix = fileSuffix,
                loadUrl = url
            )
            // The download is not done here. The name, size, type and address are handed to
            // HandlerFileActivity.
            HandlerFileActivity.start(this, fileDetails)
        }
        mWebView.loadUrl(urlPath!!)
    }

    fun openPhoto() {
        // Lets the user pick from images and videos, with compression turned on. The result goes
        // to whichever upload callback the page registered.
        PictureSelection.pictureBuild(activity)
            .isCompression(true).setMimeType(PictureBuild.MIMETYPE_IMAGE_AND_VIDEO)
            .build()
            .openPhoto(object : PicOnResultCallbackListener {
                override fun onResult(result: LocalMediaBean?) {
                    result?.let {
                        uploadMessage?.onReceiveValue(result.uri)
                        // listOfNotNull turns a null uri into an empty array rather than an array
                        // holding null.
                        uploadMessageAboveL?.onReceiveValue(listOfNotNull(result.uri).toTypedArray())
                    }
                }

                override fun onFailure(settingLevel: Int, message: String?) {
                    // Each callback receives null so the page's chooser request is closed. Both
                    // fields are then cleared so a later result cannot reach a stale callback.
                    uploadMessage?.onReceiveValue(null)
                    uploadMessageAboveL?.onReceiveValue(null)
                    uploadMessage = null
                    uploadMessageAboveL = null
                }
            })
    }

    /**
     * 执行JS回调
     *
     * @param result
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun executeJSFun(result: Any, js: String?) {
        // result.toString() is turned into a JSON string literal, so quotes and special characters
        // are escaped. For example, a value of 42 becomes "42", and the page runs cb("42") for
        // jsMethod "cb". A null jsMethod runs nothing.
        js?.let {
            //WebView 直接调用JS执行   1.调用的函数  2.执行结果提交给JS回调
            mWebView.evaluateJavascript("$js(${gson.toJson(result.toString())})", null)
        }
    }

    /**
     * JS回调方法：通过handle切回主线程执行
     *
     * @param code     消息类型
     * @param value    要传递的对象
     * @param jsMethod 需要回调的JS方法名
     */
    override fun jsCallback(webView: MyWebView, code: Int, value: Any, jsMethod: String?) {
        // Each call starts a new thread only to post the Message. The handler uses the looper of
        // the thread that built this activity, so evaluateJavascript and loadingDismiss run there
        // rather than on the bridge's calling thread.
        Thread {
            val o = Message.obtain()
            o.what = code
            o.obj = value
            o.data.putString("jsMethod", jsMethod)
            handle.sendMessage(o)
        }.start()
    }

}
