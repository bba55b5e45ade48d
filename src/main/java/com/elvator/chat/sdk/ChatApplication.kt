/*
 * Keeps a process-wide reference to the host Application and runs the SDK's one-time setup. The
 * synchronized init stores the application, fills the NConstant fields from it, installs crash
 * protection and loads the client configuration. applicationIsInitialized reports whether that has
 * already happened.
 */
package com.elvator.chat.sdk

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.crash.CrashProtect
import com.elvator.chat.sdk.utils.ClientConfigUtils

open class ChatApplication : Application() {

    companion object {
        lateinit var INSTANT: Application
        lateinit var curActivity: AppCompatActivity

        @Synchronized
        fun init(
            application: Application,
            debugViewUrl: String? = null
        ) {
            // INSTANT is assigned only inside this branch, so later calls do nothing.
            // @Synchronized stops two threads from both passing this check.
            if (applicationIsInitialized().not()) {
                WCommonUtil.wLog("初始化-Application>>>ChatApplication")
                INSTANT = application
                // NConstant
                NConstant.sdkVersion = "5.4.0"
                NConstant.application = application
                NConstant.packageName = application.packageName
                CrashProtect().doProtect(application)
                //ClientConfigUtils
                ClientConfigUtils.initConfig(application, debugViewUrl)
            }
        }

        /**
         * Checks the lateinit backing field, so callers can test this before reading INSTANT,
         * which would otherwise throw.
         */
        fun applicationIsInitialized() = ::INSTANT.isInitialized
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }
}
