package com.star.sdk.data.bean

/**
 * An installed app and its first install time (ms).
 */
data class AppInfoBean(val packageName: String, val firstInstallTime: Long)
