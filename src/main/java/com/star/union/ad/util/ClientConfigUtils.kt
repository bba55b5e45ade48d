/*
 * Loads a JSON client configuration from the app's assets into a shared singleton. initConfig
 * reads the asset text through readAssetFile, getClientConfig parses it with Gson and calls init()
 * on the bean, and the result is stored in appConfig only if open_gateway is non-null and
 * non-empty. Check isInitClientSuccess before reading appConfig, because appConfig stays
 * uninitialized whenever loading or validation fails.
 */
package com.star.union.ad.util

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.star.union.ad.Logger
import com.star.union.ad.bean.ClientConfigBean

object ClientConfigUtils {
    private val gson: Gson by lazy { Gson() }
    /**
     * Reading this before a successful initConfig throws UninitializedPropertyAccessException; a
     * later failing initConfig leaves any earlier value in place.
     */
    lateinit var appConfig: ClientConfigBean

    /**
     * 获取客户端配置
     * @param context 上下文
     */
    private fun getClientConfig(context: Context): ClientConfigBean? {
        // 读取 assets 中的文件内容
        var content = readAssetFile(context, "starrycloud-client-config.json")
        Logger.d("客户端配置内容--content：$content")
        // A missing asset (null) or text not starting with '{' yields null without parsing.
        return if (content != null && !TextUtils.isEmpty(content) && content.startsWith("{")) {
            try{
                // 如果能转成 ClientConfigBean 实例，则返回，否则就是解析错误返回 null
                gson.fromJson(content, ClientConfigBean::class.java).init()
            }catch (exception: Exception){
                Logger.d("getClientConfig--异常：${exception.stackTraceToString()}")
                null
            }
        }else{
            null
        }
    }

    /**
     * Assets中读取文件
     * @param context Context
     * @param fileName String
     */
    private fun readAssetFile(context: Context, fileName: String): String? {
        try{
            val stream = context.assets.open(fileName)
            // use closes the reader and the asset stream; readText decodes as UTF-8.
            return stream.bufferedReader().use {
                it.readText()
            }
        } catch (exception: Exception){
            exception.printStackTrace()
            Logger.d("getClientConfig-readAssetFile--异常：${exception.stackTraceToString()}")
        }
        return null
    }

    /**
     * 是否初始化客户端成功
     */
    fun isInitClientSuccess(): Boolean{
        return ::appConfig.isInitialized
    }

    /**
     * 初始化配置
     * @param context Context
     */
    fun initConfig(context: Context){
        Logger.d("Star_SDK-中台-开始初始化配置环境")
        val clientConfig = getClientConfig(context)
        if(clientConfig != null){
            if(clientConfig.open_gateway != null && clientConfig.open_gateway!!.isNotEmpty()){
                appConfig = clientConfig
                return
            }
            Logger.d("配置文件缺失路由数据")
        }
    }
}
