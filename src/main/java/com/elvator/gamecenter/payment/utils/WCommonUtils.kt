/*
 * Small Android helpers: setting HTML text, two logging hooks with empty bodies, an email check,
 * an orientation check and Activity scene transitions. The transition helpers work as a set:
 * setEnterTransition installs an Explode on the window, startActivityAnimation launches with a
 * scene-transition bundle, and finishTransition runs the reverse animation.
 */
package com.elvator.gamecenter.payment.utils

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.transition.Explode
import android.util.Patterns
import android.view.Window
import android.widget.TextView

object WCommonUtils {
    /**
     * Null or empty text leaves the view's current text unchanged. From API 24 the compact mode
     * puts block elements on separate single lines; older releases use the single-argument
     * overload.
     */
    fun TextView.fromHtml(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        this.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                text,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            Html.fromHtml(text)
        }
    }

    /**
     * 日志入口，当前为空实现，不做任何输出
     */
    @Synchronized
    fun String.wLog(tag: String? = "STAR_LOG_D", isError: Boolean = true) {
    }

    /**
     * okHttp拦截器日志入口，当前为空实现，不做任何输出
     */
    @Synchronized
    fun String.okLogE(tag: String? = "OkHttp", isError: Boolean = true) {
    }

    /**
     * 判断字符串是否是邮箱
     */
    fun String.isValidEmail(): Boolean {
        // Matches the whole string against the platform email pattern, so surrounding spaces make
        // it fail.
        return Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }


    /**
     * A null activity is ignored. The scene-transition bundle lets window transitions, such as
     * those set by setEnterTransition, run.
     */
    fun startActivityAnimation(activity: Activity?, intent: Intent) {
        activity ?: return
        val activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity)
        activity.startActivity(intent, activityOptions.toBundle())
    }

    fun finishTransition(activity: Activity?) {
        activity?.finishAfterTransition()
    }

    /**
     * requestFeature must run before the window's content is set, so this belongs before
     * setContentView. The same 200 ms Explode serves enter, exit and reenter, and the system bar
     * backgrounds are excluded so they stay still.
     */
    fun setEnterTransition(activity: Activity?) {
        activity?.apply {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.setAllowEnterTransitionOverlap(false)
            val transition = Explode()
            transition.duration = 200
            transition.excludeTarget(android.R.id.statusBarBackground, true)
            transition.excludeTarget(android.R.id.navigationBarBackground, true)
            window.exitTransition = transition
            window.enterTransition = transition
            window.reenterTransition = transition
        }

    }


}
