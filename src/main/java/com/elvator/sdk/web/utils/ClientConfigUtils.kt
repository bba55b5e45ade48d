/*
 * Loads a JSON client config from an app asset and parses it with Gson. Only a config with a
 * non-empty open_gateway is stored in appConfig, and its signing keys and gateway are then copied
 * into MConstant, SignUtil and ApiConstant. initConfig must run before anything reads appConfig,
 * and isInitClientSuccess reports whether it succeeded. A missing, unreadable, non-object or
 * gateway-less config leaves all of these untouched.
 */
package com.elvator.sdk.web.utils

import android.content.Context
import com.google.gson.Gson
import com.elvator.sdk.web.bean.ClientConfigBean
import com.elvator.sdk.web.network.ApiConstant
import com.elvator.sdk.web.network.SignUtil

object ClientConfigUtils {
    lateinit var appConfig: ClientConfigBean

    // 判断客户端配置是否初始化成功
    fun isInitClientSuccess(): Boolean {
        return if (this::appConfig.isInitialized) {
            true
        } else false
    }

    fun initConfig(context: Context) {
        SWCommonUtils.wLog("Star_SDK—问卷-开始初始化配置环境")
        // getClientConfig returns null on any read or parse failure, so setup stops and appConfig
        // stays uninitialized.
        val config = getClientConfig(context) ?: return
        if (config.open_gateway.isNullOrEmpty()) {
            SWCommonUtils.wLog("配置文件缺失路由数据", isError = true)
            return
        }
        // appConfig is assigned only after the gateway check, so isInitClientSuccess turns true
        // only for a config that has a gateway.
        appConfig = config
        MConstant.SIGN_KEY = config.sign_key ?: ""
        MConstant.PUBLIC_KEY = config.sign_pub_key ?: ""
        SignUtil.setPublicKey(config.sign_pub_key)
        ApiConstant.OPEN_GATEWAY_BASE_URLS = config.open_gateway!!
    }

    private val _gson by lazy {
        Gson()
    }

    private fun getClientConfig(context: Context): ClientConfigBean? {
        try {
            var des = readAssetFile(context, "starrycloud-client-config.json")
            SWCommonUtils.wLog("客户端配置内容--content：" + des)
            // The text must begin with "{" with no leading whitespace, or it is treated as having
            // no config.
            if (!des.isNullOrEmpty() && des.startsWith("{")) {
                return _gson.fromJson(des, ClientConfigBean::class.java).init()
            }
            return null
        } catch (e: Exception) {
            SWCommonUtils.wLog("getClientConfig--异常：" + e.stackTraceToString(), isError = true)
            return null
        }
    }

    private fun readAssetFile(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            SWCommonUtils.wLog("getClientConfig-readAssetFile--异常：" + e.stackTraceToString(), isError = true)
            null
        }
    }
}
