/*
 * OkHttp interceptor that sends a request to the first base URL of its route's list. On a
 * non-successful response or a socket timeout, it swaps the URL's base prefix for the next line
 * and tries again. There are at most as many attempts as there are lines. A 20-second main-thread
 * timer cancels the call if a single attempt runs that long. When an attempt succeeds on a line
 * other than the first, the shared list in NConstant is rotated so that line comes first, and the
 * listener is told, so later requests start there. retryCount and allBaseUrl are reset at the
 * start of each intercept.
 */
package com.star.sdk.network.interceptor

import android.os.Handler
import android.os.Looper
import com.star.sdk.network.listener.MultilineMonitoringListener
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.tools.NConstant
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * @param route 0:BASE_URLS 其他:OPEN_GATEWAY_BASE_URLS
 * @param listener 监听多线路的回调
 */
class RetryAndChangeUrlInterceptor(
    private val route: Int,
    private val listener: MultilineMonitoringListener? = null
) : Interceptor {

    /**
     * The number of lines, which is also the upper bound on attempts per request.
     */
    private var retryCount = 0

    private val delayMillis = 20000L

    /**
     * The timer runs on the main thread's looper.
     */
    private val handler = Handler(Looper.getMainLooper())


    private var allBaseUrl: Array<String> = if (route == 0) NConstant.BASE_URLS else NConstant.OPEN_GATEWAY_BASE_URLS

    override fun intercept(chain: Interceptor.Chain): Response {
        // The list is read again on every call because isFirstLine replaces the arrays in
        // NConstant.
        allBaseUrl = if (route == 0) NConstant.BASE_URLS else NConstant.OPEN_GATEWAY_BASE_URLS
        retryCount = allBaseUrl.size
        var request = chain.request()

        logE("tags:${request.tag()}")
        val tag = request.tag()
        var lastUrl = request.url.toString()
        var newUrl = getFirstLine(lastUrl)
        var response: Response
        var tryCount = 0

        try {
            response = doRequest(chain, request, newUrl)
            // A tag containing this text turns off line switching, and the first response is
            // returned as it is.
            if (tag != null && tag.toString().contains("tagDisablingRouteSwitchover")) return response
            logE("拦截器当前请求：url:$newUrl\nisSuccessful:${response}")
            // With 3 lines, retryCount is 3, so tryCount goes 0, 1, 2, giving at most 3 requests
            // in total.
            while (!response.isSuccessful && tryCount < retryCount - 1) {
                val index = tryCount % allBaseUrl.size
                tryCount++
                val cIndex = tryCount % allBaseUrl.size
                newUrl = switchServer(newUrl, index, cIndex)
                logE(">>>拦截器-切换地址：url:$newUrl")

                request = request.newBuilder().url(newUrl).build()

                // The previous response is closed before proceeding again so its connection is
                // released.
                response.close()
                response = doRequest(chain, request, newUrl)
                logE("$tryCount>>>拦截器-进入循环：response:$response")
            }
        }catch (e:Exception){
            val isCanceled = chain.call().isCanceled()// 检查请求是否已被取消
            val isSocketTimeoutException = e is SocketTimeoutException// 检查请求是否因超时被取消
            logE("是否是网络超时主动取消请求（$isCanceled）isSocketTimeoutException($isSocketTimeoutException)拦截器异常：$e")

            // A timeout moves to timeoutRetry on the next line. Other errors, and timeouts on the
            // last line, are rethrown.
            if (isSocketTimeoutException && tryCount < retryCount - 1) {
                return timeoutRetry(chain, request, tryCount + 1, newUrl, e)
            }
            if (e is IOException) throw e else throw IOException(e)
        }



        return response
    }
    /** 超时重试 拦截器 */
    private fun timeoutRetry(chain:Interceptor.Chain,request:Request, i:Int, lastUrl:String, e:Exception?):Response {
        var retryTimes = i
        var newUrl = lastUrl
        try {
            if (retryTimes >= retryCount) {
                if (e is IOException) throw e else throw IOException(e)
            }

            val curRequest = chain.request()
            logE("超时重试 拦截器当前请求：lastUrl:$lastUrl》》》tryCount：$retryTimes")

            val lastIdx = (retryTimes - 1) % allBaseUrl.size
            val curIdx = retryTimes % allBaseUrl.size
            newUrl = switchServer(newUrl, lastIdx, curIdx)
            logE(">>> 超时重试拦截器-切换地址：newUrl:$newUrl")

            val newRequest = curRequest.newBuilder().url(newUrl).build()

            val response = doRequest(chain, newRequest, newUrl)
            logE("$retryTimes>>> 超时重试 拦截器-进入循环：response:$response")
            return response
        } catch (e: Exception) {
            val isCanceled = chain.call().isCanceled()// 检查请求是否已被取消
            val isSocketTimeoutException = e is SocketTimeoutException// 检查请求是否因超时被取消
            logE("超时重试(${isCanceled})--$retryTimes>$retryCount>拦截器异常：$e")

            // Recursion stops once retryTimes + 1 reaches retryCount.
            if (isSocketTimeoutException && (retryTimes + 1) < retryCount) {
                return timeoutRetry(chain, request, retryTimes + 1, newUrl, e) // 超时重试，重试次数+1
            }
            if (e is IOException) throw e else throw IOException(e)
        }
    }

    /** 发起请求，超过[delayMillis]仍未完成则取消请求 */
    private fun doRequest(chain: Interceptor.Chain, request: Request, newUrl: String): Response {
        logE(">>>拦截器-开始请求")
        val timeoutRunnable = Runnable {
            logE("取消网络请求")
            // Cancelling the call makes the pending proceed throw an IOException, which the
            // callers handle.
            chain.call().cancel()// 取消请求
        }
        logE("开启超时拦截")
        handler.postDelayed(timeoutRunnable, delayMillis)
        return try {
            val host = request.url.host
            val requestBuilder = request.newBuilder()
                .addHeader("Accelerate-Host", host)
                .build()
            val response = chain.proceed(requestBuilder)
            logE("成功响应（${response.isSuccessful}）$newUrl")

            if (retryCount > 0) {
                if (response.isSuccessful)isFirstLine(newUrl)
            }

            // The timer is removed on both success and failure so it cannot cancel a later
            // attempt.
            handler.removeCallbacks(timeoutRunnable)
            response
        } catch (t: Throwable) {
            // 清除延迟取消任务
            handler.removeCallbacks(timeoutRunnable)
            if (t is IOException) throw t else throw IOException(t)
        }
    }

    /** 如果调整到非第一条线路，交换位置 */
    private fun isFirstLine(newUrl: String) = synchronized(RetryAndChangeUrlInterceptor::class.java) {
        var cIndex = -1
        val urls = if (route == 0) NConstant.BASE_URLS else NConstant.OPEN_GATEWAY_BASE_URLS
        // The cIndex < 0 check keeps the first matching prefix, because return@forEachIndexed only
        // ends the current lambda call.
        urls.forEachIndexed { index, s ->
            if (cIndex < 0 && newUrl.startsWith(s)){
                cIndex = index
                return@forEachIndexed
            }
        }

        // Nothing is reordered when the match is already first or there is no match. For example,
        // [A,B,C,D] with cIndex 2 becomes [C,D,A,B], keeping the cyclic order.
        if (cIndex > 0){
            val cLine = urls[cIndex]
            if (route == 0) {
                NConstant.BASE_URL = cLine
                NConstant.BASE_URLS = arrayOf(cLine) + NConstant.BASE_URLS.slice(cIndex+1 until NConstant.BASE_URLS.size) + NConstant.BASE_URLS.slice(0 until cIndex)
            } else {
                NConstant.OPEN_GATEWAY_BASE_URL = cLine
                NConstant.OPEN_GATEWAY_BASE_URLS = arrayOf(cLine) + NConstant.OPEN_GATEWAY_BASE_URLS.slice(cIndex+1 until NConstant.OPEN_GATEWAY_BASE_URLS.size) + NConstant.OPEN_GATEWAY_BASE_URLS.slice(0 until cIndex)
            }
            listener?.onMultilineMonitoringBack(route)
        }
        logE("cIndex:$cIndex<<<是否是第一条线路响应成功")
    }
    /** 返回调用原始请求接口的第一条线路的请求地址 */
    private fun getFirstLine(oldUrl: String): String {
        var cIndex = -1
        allBaseUrl.forEachIndexed { index, s ->
            if (cIndex < 0 && oldUrl.startsWith(s)){
                cIndex = index
                return@forEachIndexed
            }
        }
        if (cIndex < 1) return oldUrl
        val firstLine = allBaseUrl[0]
        val cLine = allBaseUrl[cIndex]
        // replace swaps every occurrence of the base string, not just the prefix.
        val newUrl =  oldUrl.replace(cLine, firstLine)
        "获取第一条请求newUrl：$newUrl>>cLine:$cLine>>>firstLine:$firstLine".okLogE()
        return newUrl
    }

    /** 替换接口的服务器地址线路 */
    private fun switchServer(lastUrl: String, lastIdx: Int, curIdx: Int): String {
        // An index at or past the line count leaves the URL unchanged.
        if (curIdx >= retryCount || lastIdx >= retryCount) return lastUrl
        val lastLine = allBaseUrl[lastIdx]
        val curLine = allBaseUrl[curIdx]
        val newUrl = lastUrl.replace(lastLine, curLine)
        return newUrl
    }

    /**
     * The body is empty, so messages sent through logE are discarded.
     */
    private fun logE(msg: String){
    }
}
