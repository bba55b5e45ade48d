/*
 * Loads the client configuration JSON from the app's assets, parses it with Gson and passes it
 * through the bean's init(). Only a config with a non-empty open_gateway is stored in appConfig
 * and handed to HttpUtils.initConfig. A read failure, a parse failure or an empty gateway leaves
 * appConfig as it was, and isInitClientSuccess reports whether it has been assigned.
 */
package com.elvator.gamecenter.payment.utils

import android.content.Context
import com.google.gson.Gson
import com.elvator.gamecenter.payment.bean.ClientConfigBean
import com.elvator.gamecenter.payment.http.HttpUtils
import com.elvator.gamecenter.payment.utils.WCommonUtils.wLog
import java.io.BufferedReader

internal object ClientConfigUtils {
    /**
     * Reading this before a successful initConfig throws UninitializedPropertyAccessException.
     */
    lateinit var appConfig: ClientConfigBean

    fun isInitClientSuccess(): Boolean = ::appConfig.isInitialized

    private val gson by lazy { Gson() }
    /**
     * On a repeated call, a success replaces appConfig while a failure keeps the earlier value.
     */
    fun initConfig(context: Context, configFileName: String? = null) {
        "Star_SDK-开始初始化配置环境".wLog()
        val clientConfig = getClientConfig(context, configFileName)
        if (clientConfig != null) {
            val openRouteUrl = clientConfig.open_gateway
            // A config without open_gateway is rejected here, so neither appConfig nor HttpUtils
            // gets set.
            if (openRouteUrl.isNullOrEmpty().not()) {
                this.appConfig = clientConfig
                HttpUtils.initConfig(clientConfig)
                return
            }
            "配置文件缺失路由数据".wLog(isError = true)
        }
    }

    private fun getClientConfig(
        context: Context,
        configFileName: String? = null
    ): ClientConfigBean? {
        val suffix = "starrycloud-client-config.json"
        // A null or an empty configFileName both fall back to the default asset name.
        val fileName = if (configFileName.isNullOrEmpty()) {
            suffix
        } else configFileName

        val content = readAssetFile(context = context, fileName = fileName)
        ("中台-支付SDK-configFileName:$configFileName\n" +
                "fileName:$fileName\n" +
                "客户端配置内容--content：$content").wLog()

        // Only text whose first character is an opening brace is parsed; leading whitespace or a
        // byte-order mark makes this return null.
        if (content.isNullOrEmpty().not() && (content?.startsWith("{") == true)) {
            try {
                return gson.fromJson(content, ClientConfigBean::class.java).init()
            } catch (e: Exception) {
                "getClientConfig--异常：${e.stackTraceToString()}".wLog(isError = true)
            }
        }

        return null
    }

    //读取asset目录文件
    private fun readAssetFile(
        context: Context,
        fileName: String
    ): String? {
        return try {
            val inputStream = context.assets.open(fileName)
            val bufferedReader = BufferedReader(inputStream.reader(Charsets.UTF_8))
            // use closes the reader, and with it the asset stream, even when readText throws.
            bufferedReader.use {
                it.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "getClientConfig-readAssetFile--异常：${e.stackTraceToString()}".wLog(isError = true)
            null
        }
    }
}
