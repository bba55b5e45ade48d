package com.elvator.chat.sdk.common.tools

import android.content.Context
import com.star.sdk.network.tools.NConstant
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Line test: times each configured gateway and puts the fastest one that answers first. */
object MultiLinkUtils {

    fun starTest(context: Context) {
        thread(name = "star-line-test") {
            NConstant.BASE_URLS = fastestFirst(NConstant.BASE_URLS)
            NConstant.BASE_URL = NConstant.BASE_URLS[0]
            NConstant.OPEN_GATEWAY_BASE_URLS = fastestFirst(NConstant.OPEN_GATEWAY_BASE_URLS)
            NConstant.OPEN_GATEWAY_BASE_URL = NConstant.OPEN_GATEWAY_BASE_URLS[0]
        }
    }

    private fun fastestFirst(urls: Array<String>): Array<String> {
        if (urls.size < 2) return urls
        val times = urls.associateWith { time(it) }
        return urls.sortedBy { times[it] }.toTypedArray()
    }

    /** Nanoseconds until the line answers; Long.MAX_VALUE when it doesn't. */
    private fun time(url: String): Long = try {
        val start = System.nanoTime()
        (URL(url).openConnection() as HttpURLConnection).run {
            connectTimeout = 3000
            readTimeout = 3000
            responseCode
            disconnect()
        }
        System.nanoTime() - start
    } catch (e: Exception) {
        Long.MAX_VALUE
    }
}
