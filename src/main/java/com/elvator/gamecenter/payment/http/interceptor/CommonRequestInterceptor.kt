/*
 * Adds fixed headers and a fresh trace ID to every outgoing request, then signs it. getSignStr
 * takes the query string for GET or the body text otherwise, and SignUtil combines that with the
 * headers; the result goes into a Sign header before the request proceeds. Any failure is logged
 * and rethrown as an IOException, so callers see it through OkHttp's usual failure path.
 */
package com.elvator.gamecenter.payment.http.interceptor

import com.elvator.gamecenter.payment.utils.MConstant
import com.elvator.gamecenter.payment.utils.SignUtil
import com.elvator.gamecenter.payment.utils.TraceIDGenerator
import com.elvator.gamecenter.payment.utils.WCommonUtils.okLogE
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * 公共参数添加请求拦截器
 */
class CommonRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val original = chain.request()
            ("请求的tag:" + original.tag()).okLogE(null)
            val traceID = TraceIDGenerator.generateTraceID()
            val request = original.newBuilder()
            request.addHeader("Sign-Version", "3.0.1")
            request.addHeader("Xh-Source", "gameCenter")
            request.addHeader("Xh-Os", "android")
            request.addHeader("Key", MConstant.SIGN_KEY)
            request.addHeader("Request-Id", traceID)
            request.addHeader(
                "Xh-Sdk-Version",
                "4.5.5"
            )
            // The headers come from a throwaway build so the signature covers the headers just
            // added, including Request-Id; Sign is added afterwards, so it is not part of its own
            // input.
            val headers = request.build().headers
            val sign = getSignStr(original, headers)
            if (sign != null) {
                request.addHeader("Sign", sign)
            }
            return chain.proceed(request.build())
        } catch (e: Throwable) {
            "CommonRequestInterceptor>>拦截器异常：$e".okLogE()
            if (e is IOException) {
                throw e
            } else {
                throw IOException(e)
            }
        }
    }

    private fun getSignStr(request: Request, headers: Headers): String? {
        // The method name is compared case-sensitively; GET requests are signed over their encoded
        // query, which is null when the URL has none.
        val body = if ("GET" == request.method) {
            request.url.encodedQuery
        } else {
            bodyToString(request)
        }
        return SignUtil.getSignStr(body, headers)
    }

    private fun bodyToString(request: Request): String? {
        try {
            val buffer = Buffer()
            // The body is copied into a fresh in-memory buffer; with no body, nothing is written.
            request.body?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) {
            ("获取body参数异常：" + e.message).okLogE(isError = true)
        }
        // Reached only after an IOException, so SignUtil then gets a null payload.
        return null
    }
}
