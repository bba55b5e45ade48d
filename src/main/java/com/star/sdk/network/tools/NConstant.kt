/*
 * Singleton holding process-wide mutable SDK settings: version, package name, environment, the
 * Application and current Activity, route and gateway URL lists with the route in use, keys and
 * tokens. Other code reads and assigns these fields; nothing here validates or synchronizes them.
 */
package com.star.sdk.network.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application

/**
 * Silences the lint warning about a static field holding an Activity, as cActivity does.
 */
@SuppressLint("StaticFieldLeak")
object NConstant {

    //版本号
    var sdkVersion: String? = null
    //最新Pong消息体的存储
    const val spPongBeanKey = "star_SpPongBeanKey_v2"

    //关闭路由切换功能
    const val tagDisablingRouteSwitchover = "tagDisablingRouteSwitchover"

    //包名
    var packageName: String? = null

    //环境类型
    var environmentType: Int = 0

    var isDeBug: Boolean = false

    //Application
    var application: Application? = null

    //默认路由下标
    var defaultUrlIndex = 0

    //当前Activity
    var cActivity: Activity? =null


    //路由的集合
    var BASE_URLS = arrayOf("")

    //当前使用的路由
    var BASE_URL = ""

    //网关路由的集合
    var OPEN_GATEWAY_BASE_URLS = arrayOf("")
    var OPEN_GATEWAY_BASE_URL = ""

    //公钥
    var PUBLIC_KEY = ""

    //签名约定
    var SIGN_KEY = ""

    //appKey
    var APP_KEY = ""

    var TOKEN = ""
    var AUTH_TOKEN = ""
}
