package com.elvator.sdk.web

import android.content.Context
import com.elvator.sdk.web.listener.ActivityResultCallbackListener
import com.elvator.sdk.web.listener.DeviceLevelCallbackListener

/**
 * The web SDK's entry point for the game center, which reaches it by reflection (ThirdStarWeb):
 * each call goes to StarSdkWeb.
 */
class StarSdkApi {
    /** Receives the result JSON of a marketing activity page. */
    var activityResultListener: ActivityResultCallbackListener? = null

    /** The web SDK always reads the default config file, so configFileName is not used. */
    fun init(context: Context, gameId: Int?, deviceLanguage: String?, configFileName: String?) =
        StarSdkWeb.getInstance().init(context, gameId, deviceLanguage)

    fun init(environment: String, gameId: Int?, deviceLanguage: String?, signKey: String, publicKey: String) =
        StarSdkWeb.getInstance().init(environment, gameId, deviceLanguage, signKey, publicKey)

    fun setDeBug(isDeBug: Boolean) = StarSdkWeb.getInstance().setDeBug(isDeBug)

    fun jumpWeb(context: Context, jumpInfo: String?) = StarSdkWeb.getInstance().jumpWeb(context, jumpInfo)

    fun getDeviceLevel(context: Context, callback: DeviceLevelCallbackListener) =
        StarSdkWeb.getInstance().getDeviceLevel(context, callback)

    companion object {
        private val sdkApi = StarSdkApi()

        @JvmStatic
        fun getSdkApi() = sdkApi
    }
}
