/*
 * Adds fixed common headers and a fresh Request-Id to every OkHttp request. It then builds a Sign
 * value through SignUtil from those headers plus the query string (for GET) or the body (for other
 * methods), and attaches it before the request proceeds. The headers are added first because the
 * signature reads them from the rebuilt request. Any failure is rethrown as an IOException.
 */
package com.elvator.sdk.web.network.interceptor

import com.elvator.sdk.web.network.SignUtil
import com.elvator.sdk.web.network.TraceIDGenerator
import com.elvator.sdk.web.utils.MConstant
import com.elvator.sdk.web.utils.SWCommonUtils

import java.io.IOException

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class CommonRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            SWCommonUtils.okLogE("请求的tag:${request.tag()}")
            //公共参数（header部分）
            val version = "4.5.1"

            // 生成请求ID
            val rid = TraceIDGenerator.generateTraceID()
            val key = MConstant.SIGN_KEY
            //进行本次请求header的拼接
            val requestBuilder = request.newBuilder()
                // 添加公共header信息
                .addHeader("Sign-Version", "3.0.1")
                .addHeader("Xh-Source", "starWeb")
                .addHeader("Xh-Os", "android")
                .addHeader("Key", key)
                .addHeader("Request-Id", rid)
                .addHeader("Xh-Sdk-Version", version)
            //添加请求头后原始的请求Header
            val headers = requestBuilder.build().headers

            //得到当前请求参数生成的sign
            getSignStr(request = request, headers).let { sign ->
                if (sign != null) {
                    // If signing fails, the request is still sent, just without a Sign header.
                    requestBuilder.addHeader("Sign", sign)
                }
            }
            return chain.proceed(requestBuilder.build())
        } catch (t: Throwable) {
            SWCommonUtils.okLogE("CommonRequestInterceptor>>拦截器异常：$t")
            // Non-IO throwables are wrapped so callers receive them through OkHttp's normal
            // IOException failure path.
            if (t is IOException) {
                throw t
            } else {
                throw IOException(t)
            }
        }
    }


    // 根据请求生成响应参数（sign）
    private fun getSignStr(request: Request, headers: Headers): String? {
        // The comparison is exact, so HEAD and DELETE take the body branch, where a missing body
        // yields empty text.
        val method = request.method
        // 1、GET请求 获取?后面的路径
        // 2、get请求体为空、 POST请求 获取请求体
        val body = if (method == "GET") {
            // Uses the percent-encoded query, which is null when the URL has none. The server has
            // to sign the same encoded form.
            request.url.encodedQuery
        } else {
            bodyToString(request)
        }
        return SignUtil.getSignStr(body, headers)
    }

    // 获取body参数
    private fun bodyToString(request: Request): String? {
        return try {
            val buffer = Buffer()
            // A missing body writes nothing, so readUtf8 returns empty text.
            request.body?.writeTo(buffer)
            // The bytes are decoded as UTF-8 whatever the body's content type.
            buffer.readUtf8()
        } catch (e: IOException) {
            SWCommonUtils.okLogE("获取body参数异常：" + e.message)
            null
        }
    }
}
