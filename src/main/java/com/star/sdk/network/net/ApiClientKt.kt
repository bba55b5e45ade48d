@file:JvmName("ApiClientKt")

package com.star.sdk.network.net

import com.star.sdk.network.tools.NConstant

// 不输出日志
@Synchronized
fun String.okLogE(
    tag: String = "okhttp",
    isDebug: Boolean = NConstant.isDeBug
) {
}

// 不输出日志
@Synchronized
fun String.okLogW(
    tag: String = "okhttp",
    isDebug: Boolean = NConstant.isDeBug
) {
}
