/*
 * Loads the client configuration JSON from the app's assets, parses it with Gson and, only when it
 * has gateway routing data, stores it in appConfig and passes it to NetWorkUtil. Call initConfig
 * first; isInitClientSuccess tells whether appConfig has been set, since reading the lateinit
 * appConfig earlier throws.
 */
package com.elvator.gamecenter.utils

import android.content.Context
import com.google.gson.Gson
import com.elvator.gamecenter.bean.ClientConfigBean
import com.elvator.gamecenter.net.NetWorkUtil

object ClientConfigUtils {

    /**
     * True only once initConfig has accepted a config and assigned appConfig.
     */
    val isInitClientSuccess: Boolean
        get() = this::appConfig.isInitialized

    private val _gson: Gson by lazy {
        Gson()
    }

    lateinit var appConfig: ClientConfigBean
    fun initConfig(context: Context,configFileName:String?=null) {
        WCommonUtils.wLog("Star_SDK-中台-开始初始化配置环境")
        val config: ClientConfigBean? = getClientConfig(context,configFileName)
        config?.apply {
            if (open_gateway.isNullOrEmpty()){
                WCommonUtils.wLog("配置文件缺失路由数据", isDebug = true)
                // This return leaves initConfig itself (apply is inline), so appConfig stays unset
                // and NetWorkUtil is not configured.
                return
            }
            appConfig = this
            NetWorkUtil.initConfig(this)
        }
    }

    private fun getClientConfig(context: Context,configFileName: String?=null): ClientConfigBean? {
        // A null or empty name falls back to the default asset file.
        val fileName = if (configFileName.isNullOrEmpty()) "starrycloud-client-config.json" else configFileName
        val content = readAssetFile(context, fileName)
        WCommonUtils.wLog("中台SDK-configFileName:$configFileName" +
                "\nfileName:$fileName" +
                "\n客户端配置内容--content：$content")

        // Missing or empty content, or text not beginning with "{", counts as no config and gives
        // null.
        if (!content.isNullOrEmpty() && content.startsWith("{")) {
            return try {
                // A parse failure is caught, logged and turned into null.
                _gson.fromJson(content, ClientConfigBean::class.java).init()
            } catch (e: Exception) {
                WCommonUtils.wLog("getClientConfig--异常：${e.stackTraceToString()}", isDebug = true)
                null
            }
        }
        return null
    }

    private fun readAssetFile(context: Context, fileName: String): String? {
        return try {
            // use closes the asset stream; a missing asset ends in the catch and returns null.
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            WCommonUtils.wLog("getClientConfig-readAssetFile--异常：${e.stackTraceToString()}", isDebug = true)
            null
        }
    }



}
