/*
 * Returns the screen size in pixels as a Point. The caller chooses between the physical size and
 * the area the app can use. The physical size comes from the current window metrics on Android 11
 * and later, and from the display's real size on older versions. The usable area comes from the
 * resources' display metrics.
 */
package com.elvator.sdk.web.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager

object DisplayMetricsCompat {

    /**
     * 获取设备屏幕分辨率（自动适配安卓版本）
     * @param context 上下文
     * @param includePadding 是否包含系统边距（true = 物理尺寸，false = 可用区域）
     */
    fun getScreenResolution(context: Context, includePadding: Boolean = true): Point {
        return if (includePadding) {
            getPhysicalResolution(context)
        } else {
            getAppUsableResolution(context)
        }
    }

    /**
     * 获取物理分辨率（安卓11+使用新API）
     */
    private fun getPhysicalResolution(context: Context): Point {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 安卓11+ 使用 WindowMetrics
            val windowManager = context.getSystemService(WindowManager::class.java)
            // The window bounds give the width and height directly, so no Display lookup is needed
            // on this path.
            val metrics = windowManager.currentWindowMetrics
            Point(metrics.bounds.width(), metrics.bounds.height())
        } else {
            // 兼容老版本
            val display = getLegacyDisplay(context)
            // If no Display is found, the Point stays at 0 by 0 instead of failing.
            Point().apply {
                display?.getRealSize(this)
            }
        }
    }

    /**
     * 获取应用可用区域尺寸（排除状态栏、导航栏等）
     */
    private fun getAppUsableResolution(context: Context): Point {
        // These metrics describe the app's usable area, so they can be smaller than the physical
        // size on the same device.
        return context.resources.displayMetrics.let { metrics ->
            Point(metrics.widthPixels, metrics.heightPixels)
        }
    }

    // 处理废弃API的兼容方法
    @Suppress("DEPRECATION")
    private fun getLegacyDisplay(context: Context): Display? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display // API 30+ 专用方法
        } else {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        }
    }
}
