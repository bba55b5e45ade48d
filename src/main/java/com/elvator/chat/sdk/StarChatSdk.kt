package com.elvator.chat.sdk

import android.app.Application
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.utils.ClientConfigUtils

/**
 * Entry of the chat SDK, reached by reflection (GameCenter's ThirdChat): initApplication once
 * from the application, then every call on the API object that getSdkApi returns.
 */
class StarChatSdk {

    /** @param configFileName the client config asset; null or empty reads the default one */
    fun initApplication(application: Application, configFileName: String?) {
        ChatApplication.init(application, configFileName)
        if (ClientConfigUtils.isInitClientSuccess) {
            NConstant.SIGN_KEY = ClientConfigUtils.appConfig.sign_key ?: ""
            NConstant.PUBLIC_KEY = ClientConfigUtils.appConfig.sign_pub_key ?: ""
        }
    }

    fun getSdkApi(): StarCustomerManage = StarCustomerManage.instance
}
