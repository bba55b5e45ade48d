/*
 * Adds a fixed set of common headers and a fresh trace ID to every outgoing request, then signs it
 * before passing it down the chain. The signature input is the encoded query string for GET
 * requests and the UTF-8 body text for every other method, combined with the headers built so far.
 * Any failure is logged and rethrown as an IOException so it reaches the caller.
 */
package com.elvator.gamecenter.net.interceptor

import com.elvator.gamecenter.net.SignUtil
import com.elvator.gamecenter.utils.MConstant
import com.elvator.gamecenter.utils.TraceIDGenerator
import com.elvator.gamecenter.utils.WCommonUtils
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * 在此处统一添加公共请求头及Sign签名
 */
class CommonRequestInterceptor: Interceptor {

    /**
     * 添加公共请求头，异常统一以IOException抛出
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            WCommonUtils.okLogE("请求的tag:" + request.tag())
            //请求前面生成一个traceID
            val traceID: String = TraceIDGenerator.generateTraceID()
            val builder = request.newBuilder()
            builder.addHeader("Sign-Version", "3.0.1")
            builder.addHeader("Xh-Source", "gameCenter")
            builder.addHeader("Xh-Os", "android")
            builder.addHeader("Key", MConstant.SIGN_KEY)
            builder.addHeader("Request-Id", traceID)
            builder.addHeader("Xh-Sdk-Version", "4.6.2")

            // 动态添加Sign请求头
            val contentBuilder = builder.build()
            val headers = contentBuilder.headers
            val signStr = getSignStr(request, headers)
            // When no signature is produced, the request is still sent, just without a Sign
            // header.
            if (signStr != null) {
                builder.addHeader("Sign", signStr)
            }
            // 用处理过的请求发送
            return chain.proceed(builder.build())
        } catch (e: Throwable) {
            WCommonUtils.okLogE("${javaClass.simpleName}>>拦截器异常：${e}")
            if (e is IOException){//注意，必须添加此异常的处理，用于将网络异常抛出到上层，否则该异常会捕获崩溃
                throw e
            }else{
                // Wrapping non-IO throwables means callers only ever see IOException from this
                // interceptor.
                throw IOException(e)
            }
        }
    }


    /**
     * 按照规则获取sign请求头
     */
    private fun getSignStr(request: Request, headers: Headers): String? {
        var content:String? = null
        // The comparison is exact and case-sensitive, so HEAD, DELETE and any other method take
        // the body branch; a GET with no query passes null content.
        if ("GET" == request.method){
            //Get请求获取参数
            content = request.url.encodedQuery
        }else{
            //Post请求获取参数
            content = bodyToString(request)
        }
        //开始Sign签名处理
        return SignUtil.getSignStr(content, headers)
    }


    /**
     * 请求时获取body参数
     */
    private fun bodyToString(request: Request): String? {
        // A request with no body yields an empty string rather than null; null is returned only
        // when writing the body fails.
        try {
            val buffer = Buffer()
            val body = request.body
            if (body != null){
                body.writeTo(buffer)
            }
            val readUtf8 = buffer.readUtf8()
            return readUtf8
        } catch (e: IOException) {
            WCommonUtils.okLogE("获取body参数异常：${e.message}", null, true)
            return null
        }
    }
}
