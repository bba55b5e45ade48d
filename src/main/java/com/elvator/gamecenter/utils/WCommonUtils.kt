/*
 * Groups small Android helpers: HTML text for a TextView, logging entry points that output
 * nothing, email and orientation checks, activity scene transitions and a main-thread test. None
 * of them holds state. The transition helpers work together in order: setEnterTransition runs
 * before the activity's content is set, then startActivityAnimation opens and finishTransition
 * closes with that animation.
 */
package com.elvator.gamecenter.utils

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.transition.Explode
import android.util.Patterns
import android.view.Window
import android.widget.TextView

object WCommonUtils {

    /**
     * 富文本格式处理
     */
    fun TextView.fromHtml(text: String?) {
        // Null or empty text leaves the TextView's current text unchanged.
        if (TextUtils.isEmpty(text)) return
        // API 24 and later use the compact HTML mode; older versions use the one-argument form.
        this.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                text,
                Html.FROM_HTML_MODE_COMPACT
            )
            else Html.fromHtml(text)
    }

    /**
     * 自定义日志输出入口，当前不输出任何内容
     */
    @Synchronized
    fun String.wLog(tag: String = "STAR_LOG_D", debug: Boolean = Logger.DEBUG) {
    }


    /**
     * OK_HTTP日志输出入口，当前不输出任何内容
     */
    @Synchronized
    fun String.okLogE(tag: String = "OkHttp", debug: Boolean = Logger.DEBUG) {
    }

    /** The call form most callers use: wLog(msg) / okLogE(msg). */
    fun wLog(msg: String, isDebug: Boolean = false, toast: Boolean = false) = msg.wLog(debug = isDebug)

    /**
     * Java sees this as okLog; a null tag falls back to OkHttp.
     */
    @JvmName("okLog")
    fun okLogE(msg: String, tag: String? = null, isDebug: Boolean = false) = msg.okLogE(tag ?: "OkHttp", isDebug)

    /**
     * 判断邮箱格式
     */
    fun String.isValidEmail(): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(this).matches()

    /**
     * Reads the current configuration, so the result follows the context's latest rotation.
     */
    fun isLandscape(context: Context) =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * 跳转带动画效果
     */
    fun startActivityAnimation(context: Activity?, intent: Intent) {
        // A null activity starts nothing, and the intent is dropped.
        if (context == null) return
        context.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
        )
    }

    /**
     * 关闭带动画效果
     */
    fun finishTransition(context: Activity?) {
        context?.finishAfterTransition()
    }

    fun setEnterTransition(context: Activity?) {
        // requestFeature throws once content has been added, so this must be called before
        // setContentView.
        if (context == null) return
        //开启内容过渡动画
        context.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        //不允许进入和离开的过渡动画相互交叉播放
        context.window.allowEnterTransitionOverlap = false
        val transition = Explode()
        // In milliseconds; one Explode instance serves as the exit, enter and reenter transition.
        transition.duration = 200
        //排除对 statusBarBackground 和 navigationBarBackground 的过渡动画
        transition.excludeTarget(android.R.id.statusBarBackground, true)
        // Leaves the system bar backgrounds out of the explode, so they stay in place while the
        // content animates.
        transition.excludeTarget(android.R.id.navigationBarBackground, true)
        // 设置一个退出的过渡动画
        context.window.exitTransition = transition
// 设置一个进入的过渡动画
        context.window.enterTransition = transition
// 设置一个再次进入的过渡动画
        context.window.reenterTransition = transition
    }

    /**
     * 判断当前是否为主线程
     */
    fun isMainThread() = Thread.currentThread() == Looper.getMainLooper().thread
}
