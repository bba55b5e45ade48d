/*
 * Adds fixed headers and a new trace ID to each outgoing OkHttp request. It then computes a Sign
 * header from the request body or query together with those headers, and forwards the rebuilt
 * request. Failures are logged and always rethrown as IOException.
 */
package com.star.union.ad.http.interceptor

import com.star.union.ad.util.MConstant
import com.star.union.ad.util.SignUtil
import com.star.union.ad.util.TraceIDGenerator
import com.star.union.ad.util.WCommonUtils
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * 描述：公共请求拦截器，添加通用请求头与签名
 */
class CommonRequestInterceptor : Interceptor {

    /**
     * 拦截器实现方法
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request = chain.request()
            // A new ID is generated each time intercept runs.
            val uid: String = TraceIDGenerator.generateTraceID()
            val builder: Request.Builder = request.newBuilder()

            //添加请求头
            builder.addHeader("Sign-Version", "3.0.1")
            builder.addHeader("Xh-Source", "gameCenter")
            builder.addHeader("Xh-Os", "android")
            builder.addHeader("Key", MConstant.SIGN_KEY)
            builder.addHeader("Request-Id", uid)
            builder.addHeader("Xh-Sdk-Version", "4.7.0")
            //addHeader中不允许传递中文

            val signStr = getSignStr(request, builder.build().headers)
            // If SignUtil returns null, the request is still sent, just without a Sign header.
            signStr?.also { builder.addHeader("Sign", it) }

            chain.proceed(builder.build())
        } catch (e: Throwable) {
            WCommonUtils.okLogE("CommonRequestInterceptor>>拦截器异常：$e")
            // Non-IO errors are wrapped so that callers of the chain only ever see IOException.
            if (e is IOException) throw e else throw IOException(e)
        }
    }

    /**
     * 获取通信签名字符串
     */
    private fun getSignStr(request: Request, headers: Headers): String? {
        // GET requests are signed over the encoded query, which is null when there is none. All
        // other methods are signed over the body text.
        val body = if (request.method != "GET") bodyToString(request) else request.url.encodedQuery
        return SignUtil.getSignStr(body, headers)
    }

    /**
     * body转为String
     */
    private fun bodyToString(request: Request): String? {
        try {
            val buffer = Buffer()
            request.body?.writeTo(buffer)
            // A request with no body leaves the buffer empty, so this returns "" rather than null.
            return buffer.readUtf8()
        } catch (e: IOException) {
            // If writing the body fails, null is passed on to SignUtil as the body.
            return null
        }
    }
}
