package com.elvator.chat.sdk.utils

import android.content.Context

/** The application's name and version, null without a context. */
object SystemUtils {
    fun getAppName(context: Context?): String? =
        context?.let { it.applicationInfo.loadLabel(it.packageManager).toString() }

    fun getVersion(context: Context?): String? = context?.let { com.star.sdk.data.utils.SystemUtils.getVersion(it) }
}
