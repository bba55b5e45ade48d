package com.star.sdk.network.http

import okhttp3.Headers.Companion.headersOf

object RSAUtil {
    /** Signs content on its own, as SignUtil signs a request body with no headers; "" when the key fails. */
    fun buildSign(content: String): String = SignUtil.getSignStr(content, headersOf()) ?: ""
}
