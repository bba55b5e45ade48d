/*
 * A shared entry point for the web SDK that writes environment, signing keys, game id and language
 * into the static state of MConstant and ApiConstant, then opens StarWebActivity pages. The three
 * init overloads chain into each other. The Context version loads the client config and reads the
 * environment and keys from it, the String version maps an environment name to a number, and the
 * Int version writes the shared state and marks the instance as initialized. jumpWeb depends on
 * init only for JSON payloads.
 */
package com.elvator.sdk.web

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.elvator.sdk.web.activity.StarWebActivity
import com.elvator.sdk.web.listener.DeviceLevelCallbackListener
import com.elvator.sdk.web.network.ApiConstant
import com.elvator.sdk.web.network.NetWorkApi
import com.elvator.sdk.web.network.SignUtil
import com.elvator.sdk.web.utils.ClientConfigUtils
import com.elvator.sdk.web.utils.MConstant
import com.elvator.sdk.web.utils.SWCommonUtils
import org.json.JSONException
import org.json.JSONObject

class StarSdkWeb {
    /**
     * Only the Int overload of init sets this flag, and only the JSON branch of jumpWeb checks it.
     */
    private var isInit: Boolean = false

    fun initConfig(context: Context) {
        if (!ClientConfigUtils.isInitClientSuccess()) {
            ClientConfigUtils.initConfig(context)
        }
    }

    fun init(
        context: Context,
        gameId: Int? = null,
        deviceLanguage: String? = null
    ) {
        SWCommonUtils.wLog("准备读取配置文件>>gameId：$gameId\ndeviceLanguage：${deviceLanguage}")
        if (!ClientConfigUtils.isInitClientSuccess()) {
            ClientConfigUtils.initConfig(context)
        }
        // This is checked again because initConfig may not succeed. In that case nothing is set
        // and isInit stays false.
        if (ClientConfigUtils.isInitClientSuccess()) {
            val appConfig = ClientConfigUtils.appConfig
            val gerEnvironmentType = appConfig.gerEnvironmentType()
            val signKey = appConfig.sign_key
            val publicKey = appConfig.sign_pub_key
            init(
                gerEnvironmentType,
                gameId,
                deviceLanguage,
                signKey ?: "",
                publicKey ?: ""
            )
        }
    }

    fun init(
        environment: String,
        gameId: Int? = null,
        deviceLanguage: String? = null,
        signKey: String,
        publicKey: String
    ) {
        SWCommonUtils.wLog("StarSdkWeb-environment：$environment\ngameId:${gameId}\ndeviceLanguage:${deviceLanguage}\npublicKey:$publicKey")
        // Matching is case-sensitive: "Release" gives 1, while "release" or any unknown name falls
        // to 2.
        val environmentType = when (environment) {
            "Beta" -> 0
            "Release" -> 1
            "advance" -> 3
            else -> 2
        }
        init(environmentType, gameId, deviceLanguage, signKey, publicKey)
    }

    fun init(
        environmentType: Int,
        gameId: Int? = null,
        deviceLanguage: String? = null,
        signKey: String,
        publicKey: String
    ) {
        SWCommonUtils.wLog("StarSdkWeb-init--environment:$environmentType\ngameId:${gameId}\ndeviceLanguage:${deviceLanguage}\npublicKey:$publicKey")
        ApiConstant.environmentType = environmentType
        // Types 0 and 1 turn debug on, while 2 and 3 keep whatever the flag already was. This line
        // never turns debug off; only setDeBug can.
        MConstant.isDeBug = MConstant.isDeBug || environmentType < 2
        MConstant.SIGN_KEY = signKey
        MConstant.PUBLIC_KEY = publicKey
        MConstant.GAME_ID = gameId
        MConstant.deviceLanguage = deviceLanguage
        SignUtil.setPublicKey(publicKey)
        isInit = true
    }


    fun setDeBug(isDeBug: Boolean) {
        MConstant.isDeBug = isDeBug
    }


    @Throws(JSONException::class)
    fun jumpWeb(context: Context, jumpInfo: String?) {
        SWCommonUtils.wLog(
            "StarSdkWeb-jumpWeb--jumpInfo:${jumpInfo}" +
                    "\n是否完成初始化:$isInit" +
                    "\nOPEN_GATEWAY_BASE_URLS:" + Gson().toJson(ApiConstant.OPEN_GATEWAY_BASE_URLS)
        )
        // A null jumpInfo does nothing.
        jumpInfo?.apply {
            // Text starting with "{" is parsed as JSON, and malformed JSON throws the declared
            // JSONException.
            if (startsWith("{")) {
                if (isInit) {
                    val json = JSONObject(jumpInfo)
                    // put replaces any "key" or "public_key" already in the payload with the
                    // values stored by init.
                    json.put("key", MConstant.SIGN_KEY)
                    json.put("public_key", MConstant.PUBLIC_KEY)
                    StarWebActivity.openQuestionnaire(context, json.toString())
                } else {
                    SWCommonUtils.wLog("StarSdkWeb-请先完成init方法调用")
                }
            } else {
                StarWebActivity.start(context, jumpInfo)
            }
        }
    }

    /**
     * The client config is loaded first if needed, then the network result is passed to the
     * caller's deviceLevelCallback.
     */
    fun getDeviceLevel(context: Context, callback: DeviceLevelCallbackListener) {
        if (!ClientConfigUtils.isInitClientSuccess()) {
            ClientConfigUtils.initConfig(context)
        }
        // Forward the network result to the caller's listener
        NetWorkApi.getDeviceLevel(context, callback::deviceLevelCallback)
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: StarSdkWeb? = null

        /**
         * Synchronizing on the companion means concurrent first calls still create only one
         * instance.
         */
        @Synchronized
        fun getInstance(): StarSdkWeb {
            if (instance == null) {
                instance = StarSdkWeb()
            }
            return instance!!
        }
    }
}
