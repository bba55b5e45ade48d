package com.star.sdk.network.net

import com.star.sdk.network.tools.NConstant

/** okLogE/okLogW called with the text as the first argument instead of as the receiver. */
fun okLogE(content: String, tag: String = "okhttp", isDebug: Boolean = NConstant.isDeBug) = content.okLogE(tag, isDebug)

fun okLogW(content: String, tag: String = "okhttp", isDebug: Boolean = NConstant.isDeBug) = content.okLogW(tag, isDebug)
