package com.star.sdk.data.utils

import android.content.Context
import android.text.TextUtils
import com.star.sdk.data.utils.WCommonUtil.wLogE
import com.star.union.ad.bean.ClientConfigBean

object ClientConfigUtils {
    /**
     * Reads assets/configFileName (default starrycloud-client-config.json); null when the file is
     * missing or is not a JSON object.
     */
    fun getClientConfig(context: Context, configFileName: String? = null): ClientConfigBean? = try {
        val name = if (TextUtils.isEmpty(configFileName)) "starrycloud-client-config.json" else configFileName!!
        val content = context.assets.open(name).bufferedReader().use { it.readText() }
        if (content.startsWith("{")) MConstant.gson.fromJson(content, ClientConfigBean::class.java) else null
    } catch (e: Exception) {
        "读取配置文件($configFileName)异常：$e".wLogE(isLocalLog = true)
        null
    }
}
