/*
 * Exposes native actions to a web page's JavaScript: closing the hosting StarWebActivity, hiding
 * or showing its navigation bar, setting its title, and reading back the questionnaire
 * configuration string given at construction. Only the methods marked @JavascriptInterface can be
 * called from script.
 */
package com.elvator.sdk.web.listener

import android.view.View
import android.webkit.JavascriptInterface

import com.elvator.sdk.web.activity.StarWebActivity
import com.elvator.sdk.web.utils.SWCommonUtils

/**
 * H5与原生交互接口类
 */
open class JavaScriptInterface constructor(private val activity: StarWebActivity,
                                           private val questionnaireConfig: String? = null
) {
    /**
     * 关闭当前页面，即关闭当前Activity
     */
    @JavascriptInterface
    fun close() {
        SWCommonUtils.wLog("关闭当前页面")
        activity.finish()
    }

    /**
     * 隐藏导航栏
     */
    @JavascriptInterface
    fun hideNavigationBar() {
        activity.updateNavigationBarStatus(View.GONE)
    }

    /**
     * 显示导航栏
     */
    @JavascriptInterface
    fun showNavigationBar() {
        // 0 is the value of View.VISIBLE, the counterpart of View.GONE in hideNavigationBar.
        activity.updateNavigationBarStatus(0)
    }

    /**
     * 获取网页公共参数（问卷配置）
     */
    @JavascriptInterface
    fun getPublicParams(): String? {
        SWCommonUtils.wLog("获取网页公共参数--$questionnaireConfig")
        // Returns null when no configuration was passed to the constructor; the string goes to the
        // page unparsed.
        return questionnaireConfig
    }

    /**
     * 设置Title标题
     */
    @JavascriptInterface
    fun setTitle(title: String?) {
        SWCommonUtils.wLog("设置网页标题$title")
        // A null title is passed to the activity unchanged.
        activity.setTitle(title)
    }
}
