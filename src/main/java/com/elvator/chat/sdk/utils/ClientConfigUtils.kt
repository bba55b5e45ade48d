/*
 * Loads the client configuration JSON from assets, parses it with Gson and copies its gateway and
 * socket URL lists into the global MConstant and NConstant settings. initConfig is the entry
 * point. appConfig is assigned only when the config has a non-empty im_gateway list.
 * isInitClientSuccess reports whether that happened, and reading appConfig before then throws.
 */
package com.elvator.chat.sdk.utils

import android.content.Context
import com.google.gson.Gson
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.bean.ClientConfigBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.MultiLinkUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.text.Charsets

object ClientConfigUtils {

    lateinit var appConfig: ClientConfigBean

    val isInitClientSuccess: Boolean
        get() = ::appConfig.isInitialized

    private val gson: Gson by lazy { Gson() }

    fun initConfig(context: Context, fileName: String? = null) {
        WCommonUtil.wLog("Star_SDK-开始初始化配置环境")
        val clientConfig = getClientConfig(context, fileName) ?: return
        // Environment types below 2 turn logging on. The type is passed to NConstant even when the
        // routing data turns out to be missing.
        MConstant.isShowLog = clientConfig.environmentType < 2
        NConstant.environmentType = clientConfig.environmentType
        clientConfig.im_gateway?.takeIf { it.isNotEmpty() }?.let {
            appConfig = clientConfig
            NConstant.BASE_URLS = it
            // Element 0 of each list becomes the starting base URL, so an im_gateway of [a, b]
            // sets BASE_URL to a and keeps both in BASE_URLS.
            NConstant.BASE_URL = it[0]
            NConstant.OPEN_GATEWAY_BASE_URLS = clientConfig.open_gateway!!
            NConstant.OPEN_GATEWAY_BASE_URL = clientConfig.open_gateway!![0]
            MConstant.SOCKET_BASE_URLS = clientConfig.socket_urls!!
            MultiLinkUtils.starTest(context)
        } ?: WCommonUtil.wLog("配置文件缺失路由数据", isForce = true)
    }

    private fun getClientConfig(context: Context, fileName: String?): ClientConfigBean? {
        val name = if (!fileName.isNullOrEmpty()) fileName else "starrycloud-client-config.json"
        val content = readAssetFile(context, name)
        WCommonUtil.wLog("客服SDK-configFileName:$fileName\nfileName:$name\n客户端配置内容--content：$content")
        // A missing or unreadable file makes readAssetFile return null. Content that does not
        // start with { is rejected before parsing, and parse errors below also give null.
        if (content.isNullOrEmpty() || !content.startsWith("{")) return null
        return try {
            gson.fromJson(content, ClientConfigBean::class.java).init()
        } catch (e: Exception) {
            e.printStackTrace()
            WCommonUtil.wLogE("getClientConfig--异常：${e.stackTraceToString()}", isForce = true)
            null
        }
    }

    fun readAssetFile(context: Context, fileName: String): String? {
        try {
            val inputStream = context.assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            return reader.use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
