package com.elvator.gamecenter.utils

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge layout of the account pages (the chat pages' WViewUtils does the same for chat,
 * but is not reachable from here: these pages also use an extension form).
 */
object WViewUtils {
    fun setDecorFitsSystemWindows(activity: Activity) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /** type 0 pads the view's top by the status bar, type 1 its bottom by the navigation bar or keyboard. */
    fun setOnApplyWindowInsetsListener(layout: View?, type: Int = 0) {
        layout ?: return
        ViewCompat.setOnApplyWindowInsetsListener(layout) { view, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (type == 0) view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
            else view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
                maxOf(bars.bottom, windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom))
            WindowInsetsCompat.CONSUMED
        }
    }

    fun View.setOnApplyWindowInsetsListener() = setOnApplyWindowInsetsListener(this, 0)
}
