/*
 * Describes the host app: init fills name, package and version, while sdk_version keeps its fixed
 * default.
 */
package com.elvator.chat.sdk.bean

import android.content.Context
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.utils.SystemUtils

/**
 * 当前应用程序的应用信息
 */
data class ApplicationInfoBean(
    var name: String? = null, // 应用名称
    var package_name: String? = null, //应用包名
    val sdk_version: String? = "5.4.0", //SDK 内置的版本
    var version: String? = null, // 当前应用程序的版本号
) {
    /**
     * Uses ChatApplication.INSTANT by default; a null context leaves package_name null, and
     * SystemUtils supplies name and version.
     */
    fun init(context: Context? = ChatApplication.INSTANT) {
        name = SystemUtils.getAppName(context)
        package_name = context?.packageName
        version = SystemUtils.getVersion(context)
    }
}
