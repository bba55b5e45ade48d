/*
 * Watches every OkHttp call, logs each response code, and reports failures to one listener held in
 * the companion object, which all instances share. A response that is not 2xx is still returned
 * unchanged after the report, while any thrown error is reported and then rethrown as an
 * IOException.
 */
package com.elvator.chat.sdk.network.interceptor

import com.star.sdk.network.net.okLogE
import com.star.sdk.network.net.okLogW
import com.elvator.chat.sdk.common.listener.NetErrorCallbackListener

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class NetErrorRequestInterceptor : Interceptor {
    companion object {
        /**
         * Static and shared by every interceptor instance, so setting it once covers all clients,
         * and passing null stops reporting.
         */
        private var listener: NetErrorCallbackListener? = null

        fun setNetErrorListener(listener: NetErrorCallbackListener?) {
            this.listener = listener
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            val response = chain.proceed(request)
            val api: String = request.url.toString()

            okLogE("NetErrorRequestInterceptor拦截器---响应结果${response.code}\n" +
                    "url:${api}")
            // isSuccessful means a code from 200 to 299, so a 404 results in onError(404, message,
            // url) and the caller still receives the 404 response.
            if (!response.isSuccessful) {
                val errorCode: Int = response.code
                val error: String = response.message
                okLogW("NetErrorRequestInterceptor>>请求失败：url=${api}, code=${errorCode}, msg=${error}")
                listener?.onError(errorCode, error, api)
            }
            response
        } catch (throwable: Throwable) {
            val url = request.url.toString()
            okLogW("NetErrorRequestInterceptor>>拦截器异常：$throwable, url=${url}")
            // -1 marks a failure with no HTTP response, and the stack trace is sent in place of a
            // status message.
            listener?.onError(-1, throwable.stackTraceToString(), url)
            // OkHttp routes IOException to a call's failure path, so other throwables are wrapped
            // to reach it too.
            if (throwable is IOException) {
                throw throwable
            } else {
                throw IOException(throwable)
            }
        }
    }
}
