package com.elvator.chat.sdk

import android.app.Application

/**
 * Entry of the chat SDK, which GameCenter's ThirdChat reaches by reflection. Its API object is the
 * chat's StarCustomerManage, looked up by name the way ThirdChat looks up this class: where the
 * chat's screens are not part of the build there is no API object, and ThirdChat's calls do nothing.
 */
class StarChatSdk {

    /** @param configFileName the client config asset; null or empty reads the default one */
    fun initApplication(application: Application, configFileName: String?) {
        getSdkApi()?.let {
            it.javaClass.getMethod("initApplication", Application::class.java, String::class.java)
                .invoke(it, application, configFileName)
        }
    }

    fun getSdkApi(): Any? = try {
        Class.forName("com.elvator.chat.sdk.StarCustomerManage").getMethod("getInstance").invoke(null)
    } catch (e: ReflectiveOperationException) {
        null
    }
}
