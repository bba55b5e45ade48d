/*
 * Connects the page in a WebView to native actions. Each @JavascriptInterface method can be called
 * from JavaScript and either returns a value at once (token, account JSON, app key, language,
 * URLs) or starts work on the host activity. WebView runs these calls on a background thread, so
 * UI changes are posted to the top bar or moved to the main dispatcher. Media picking runs the
 * picker, a format check and an upload in turn, then answers through jsCallback with the
 * JavaScript function name the page gave. Access to the token and account is gated by
 * isOpenedPage.
 */
package com.elvator.chat.sdk.common.listener

import android.view.View
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureBuild
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.common.tools.WsUploadFile
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.view.MyWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The class is open so subclasses can add bridge methods; expandInfo is handed back unchanged by
 * getExpandInfo.
 */
open class JavaScriptInterface(val activity: WBaseActivity<*,*>,val webView: MyWebView, val jsCallback: JsCallback,private val expandInfo:String? = null) {
    /**
     * Lazy and protected, so subclasses reuse one Gson instance for their JSON.
     */
    protected val _gson: Gson by lazy {
        Gson()
    }

    @JavascriptInterface
    fun closePage() {
        activity.finish()
    }

    @JavascriptInterface
    fun close() {
        activity.finish()
    }

    /** A page that was left for another host gets neither the login token nor the account. */
    private fun isOpenedPage() = activity !is PublicWebActivity || activity.onOpenedHost

    /**
     * Returns null whenever isOpenedPage is false; hosts other than PublicWebActivity always get
     * the token.
     */
    @JavascriptInterface
    fun getToken(): String? = if (isOpenedPage()) NConstant.TOKEN else null

    @JavascriptInterface
    fun hideNavigationBar() {
        if (activity is PublicWebActivity) {
            // post runs the change on the UI thread. The divider shows while the bar is hidden,
            // and other hosts ignore the call.
            activity.topBar.post {
                activity.binding.viewDivider.visibility = View.VISIBLE
                activity.topBar.visibility = View.GONE
            }
        }
    }

    @JavascriptInterface
    fun showNavigationBar() {
        if (activity is PublicWebActivity) {
            activity.topBar.post {
                activity.binding.viewDivider.visibility = View.GONE
                activity.topBar.visibility = View.VISIBLE
            }
        }
    }


    @JavascriptInterface
    fun getFileUploadUrl() {
        "选择图片".wLogE()
        // Runs the same flow as openPhoto with source 1, but the result always goes to the fixed
        // JavaScript function mediaUrlResult.
        openPhoto(1,"mediaUrlResult")
    }

    @JavascriptInterface
    fun openPhoto(source: Int = 1,callback:String) {
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    // Size limit from the app config, in MB
                    val  maxSize = MConstant.appConfigBean?.max_media_size?:0
                    val build = PictureSelection.pictureBuild(activity)
                    // The MB figure is multiplied by 1024, so a maxSize of 10 sets both limits to
                    // 10240; a missing config gives 0.
                    build.setMaxVideoFileSize(maxSize*1024).setMaxImgFileSize(maxSize*1024)
                        .isCompression(true)
                        .setMimeType(PictureBuild.MIMETYPE_IMAGE_AND_VIDEO)
                        .build()
                        .openPhoto(object : PicOnResultCallbackListener {
                            override fun onFailure(code: Int, msg: String?) {
                                // -3 and -2 show the same limit message with the MB figure, 0
                                // shows nothing, and any other code appears in the failure toast.
                                when (code) {
                                    -3 -> activity.getString(
                                            R.string.str_maxFileLimitWasExceeded,
                                            "${maxSize}MB"
                                        ).toast()

                                    -2 -> activity.getString(
                                            R.string.str_maxFileLimitWasExceeded,
                                            "${maxSize}MB"
                                        ).toast()

                                    0 -> {}
                                    else -> activity.getString(R.string.star_fileSelectionFailure, "$code").toast()

                                }
                            }

                            override fun onResult(bean: LocalMediaBean?) {
                                if (null != bean) {
                                    // A null bean or a format rejected here ends the flow without
                                    // any callback to the page. The check uses the video path when
                                    // present, otherwise the original image path.
                                    if (WCommonUtil.isAllowFormat(
                                            activity,
                                            bean.mimeType,
                                            bean.videoPath ?: bean.originalImgPath
                                        )
                                    ) {
                                        // The loading indicator stays up until the upload listener
                                        // below fires.
                                        activity.loadingShow()
                                        WsUploadFile(activity).startUpload(
                                            bean,
                                            object : WsUploadFile.UploadResultListener {
                                                override fun onResult(
                                                    isSuccess: Boolean,
                                                    url: String?,
                                                    desc: String?
                                                ) {
                                                    activity.loadingDismiss()
                                                    // Status 1 carries the URL and 0 carries the error
                                                    // description; a null value is sent as an empty
                                                    // string.
                                                    jsCallback.jsCallback(webView, if (isSuccess) 1 else 0, (if (isSuccess) url else desc) ?: "", callback)
                                                }

                                            })
                                    }


                                }
                            }

                        })
                }
            }
    }

    @JavascriptInterface
    fun openCamera(takePhoto: Boolean = true,callback:String) {

    }


    @JavascriptInterface
    fun getAccountInfo(): String? {
        if (!isOpenedPage()) return null
        // Writes the current session id into the shared login bean before serializing, so the bean
        // itself changes; a null bean becomes Gson's JSON null.
        MConstant.rqLoginBean?.session_id = MConstant.cusResultBean?.session_id
        return _gson.toJson(MConstant.rqLoginBean).apply {
            "触发getAccountInfo".wLog()
        }
    }

    @JavascriptInterface
    fun getAppKey(): String = MConstant.APP_KEY

    @JavascriptInterface
    fun jumpPage(jumpDataType: Int=0, jumpDataValue: String?=null) {
        "jumpPage  jumpDataType:$jumpDataType  jumpDataValue:$jumpDataValue".wLog()
        // The request is logged before dispatch, so every jump the page asks for shows up in the
        // log.
        JumpUtils.jump(jumpDataType,jumpDataValue)
    }

    /**
     * isSave asks wLog to keep the page's log line as well as print it.
     */
    @JavascriptInterface
    fun log(txt: String?) {
        "网页日志：$txt".wLog(isSave = true)
    }

    @JavascriptInterface
    fun showToast(content: String?) {
        // Null content is ignored, so no empty toast appears.
        content?.let {
            it.toast(activity)
        }
    }

    @JavascriptInterface
    fun getLanguageCode(): String? = MConstant.LANGUAGE_CODE

    /**
     * A fixed string, not read from the build configuration.
     */
    @JavascriptInterface
    fun getSdkVersion(): String = "5.4.0"

    @JavascriptInterface
    fun getExpandInfo(): String? =expandInfo

    @JavascriptInterface
    fun getReqUrl(): String = NConstant.OPEN_GATEWAY_BASE_URL
}
