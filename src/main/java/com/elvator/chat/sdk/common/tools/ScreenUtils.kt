package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Screen sizes in pixels, dp conversion and margins for the chat's screens. */
object ScreenUtils {
    fun getScreenWidth(context: Context): Int = com.star.sdk.data.utils.ScreenUtils.getScreenWidth(context)

    fun getScreenHeight(context: Context): Int = com.star.sdk.data.utils.ScreenUtils.getScreenHeight(context)

    /** The display density (pixels per dp). */
    fun getScreenDpi(context: Context): Float = context.resources.displayMetrics.density

    fun dp2px(context: Context, dp: Float): Int = (dp * getScreenDpi(context) + 0.5f).toInt()

    fun dp2px(context: Context, dp: Int): Int = dp2px(context, dp.toFloat())

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun setMargin(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(left, top, right, bottom)
            view.layoutParams = it
        }
    }
}
