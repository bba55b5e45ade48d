/*
 * OkHttp interceptor that adds fixed and configured headers to each request, signs them, and sends
 * the request on. The headers are built first and then read back from the builder, so the
 * signature sees exactly the values that will be sent. The Sign header is then added to that same
 * builder. Any failure is logged and rethrown as an IOException.
 */
package com.star.sdk.network.interceptor

import com.star.sdk.network.http.SignUtil
import com.star.sdk.network.http.TraceIDGenerator
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.tools.NConstant
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class CommonRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val original = chain.request()
            val tag = original.tag()
            "请求的tag:$tag".okLogE()

            val traceId = TraceIDGenerator.generateTraceID()


            // addHeader appends rather than replaces. OkHttp's Headers.get returns the last value,
            // so a header the caller already set is still signed using the value added here.
            val builder =  original.newBuilder().apply {
                addHeader("Sign-Version", "3.0.1")
                addHeader("Xh-Source", "customer")
                addHeader("Xh-Os", "android")
                addHeader("Xh-Client-Platform", "android")
                addHeader("Key", NConstant.SIGN_KEY)
                addHeader("Request-Id", traceId)
                NConstant.packageName?.let { addHeader("Xh-Package-Name", it) }
                NConstant.sdkVersion?.let { addHeader("Xh-Sdk-Version", it) }
                // A Token supplied by the caller takes precedence, and the configured one is added
                // only when the caller's is absent.
                if (NConstant.TOKEN.isNotEmpty() && original.header("Token").isNullOrEmpty()){
                    addHeader("Token", NConstant.TOKEN)
                }
                if (NConstant.AUTH_TOKEN.isNotEmpty()){
                    addHeader("Xh-Auth-Token", NConstant.AUTH_TOKEN)
                }

            }
            //获取所有的header
            val headers = builder.build().headers

            //添加签名
            getSignStr(original, headers)?.let { signature ->
                builder.addHeader("Sign", signature)
            }

            // If signing returned null, the request is still sent, just without a Sign header.
            return chain.proceed(builder.build())

        } catch (e: Throwable) {
            "CommonRequestInterceptor>>拦截器异常：$e".okLogE()
            // Interceptors may only throw IOException to OkHttp, so any other error is wrapped in
            // one.
            if (e is IOException)throw e else throw IOException(e)
        }
    }

    private fun getSignStr(request: Request, headers: Headers): String? {
        // A GET request signs its encoded query string instead. With no query this is null, which
        // SignUtil treats as empty.
        val body = if (request.method == "GET") {
            request.url.encodedQuery
        } else {
            bodyToString(request)
        }
        return SignUtil.getSignStr(body, headers)
    }


    private fun bodyToString(request: Request): String? {
        try {
            val buffer = Buffer()
            // A request without a body gives an empty string.
            request.body?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) {
            "获取body参数异常：${e.message}".okLogE()
            return null
        }
    }
}
