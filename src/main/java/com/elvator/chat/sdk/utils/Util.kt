package com.elvator.chat.sdk.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.elvator.chat.sdk.common.tools.ScreenUtils
import java.security.MessageDigest

/** Small helpers of the chat screens: message ids, the soft keyboard, dp. */
object Util {
    /** Hex MD5 of [key]: a stable id made of any text, e.g. a session id plus a random UUID. */
    @JvmStatic
    fun hashKeyForDisk(key: String): String =
        MessageDigest.getInstance("MD5").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = ScreenUtils.dp2px(context, dp)
}
