/*
 * Sets an activity's status-bar colour and icon contrast, taking a different route by API level;
 * the remaining private helpers test a colour's darkness, force dark or light icons, and read the
 * system status-bar height.
 */
package com.elvator.chat.sdk.common.tools

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ImmersionBarUtils {

    /**
     * 设置状态栏颜色
     * @param activity 当前Activity
     * @param colorRes 颜色资源id
     */
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        // Above API 34 the work is handed to WViewUtils.setDecorFitsSystemWindows, and colorRes is
        // not applied.
        if (Build.VERSION.SDK_INT > 34) {
            WViewUtils.setDecorFitsSystemWindows(activity)
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 及以上版本
            val window = activity.window

            // 清除透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // 添加状态栏着色标志
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 设置状态栏颜色
            window.statusBarColor = ContextCompat.getColor(activity, colorRes)

            // 统一使用深色状态栏图标
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Android 6.0 以下版本，使用旧方式
            val window = activity.window
            val decorView = window.decorView

            // 清除透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // 添加状态栏着色标志
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 获取颜色值
            val color = ContextCompat.getColor(activity, colorRes)
            // The colour is drawn only because translucent status was cleared and system-bar
            // backgrounds were enabled just above.
            window.statusBarColor = color

            // 颜色较深时设置 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (isColorDark(color)) {
                // This assignment replaces every other visibility flag; for a light colour the
                // flags are left as they were.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    /**
     * 判断颜色是否为深色
     * @param color 颜色值
     * @return true 深色，false 浅色
     */
    private fun isColorDark(color: Int): Boolean {
        // Darkness is one minus the weighted luminance scaled to 0..1: white gives 0, black gives
        // 1, and mid grey (128,128,128) gives about 0.498, so it still counts as light.
        val darkness = 1 - (0.299 * Color.red(color) +
                0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255
        return darkness >= 0.5
    }

    /**
     * 设置状态栏图标为深色（浅色背景）
     * @param activity 当前Activity
     */
    private fun setStatusBarLightMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 清除状态栏标志，图标恢复为浅色（深色背景）
     * @param activity 当前Activity
     */
    private fun setStatusBarDarkMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Setting 0 clears every system UI visibility flag, not only the light-status-bar one.
            activity.window.decorView.systemUiVisibility = 0
        }
    }

    /**
     * 获取状态栏高度
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        // A missing dimen resource gives identifier 0, so the height then stays 0.
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
