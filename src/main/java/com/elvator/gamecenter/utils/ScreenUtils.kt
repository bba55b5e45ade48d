package com.elvator.gamecenter.utils

import android.content.Context

object ScreenUtils {
    fun dp2px(context: Context, dp: Float): Int = DisplayUtil.dip2px(context, dp)
}
