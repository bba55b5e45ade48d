/*
 * Holds process-wide mutable settings. initConfig fills SIGN_KEY and PUBLIC_KEY from the client
 * config, or sets them to "" when the config has no keys.
 */
package com.elvator.sdk.web.utils

object MConstant {
    var isDeBug = false

    //设备语言
    var deviceLanguage: String?=null


    //游戏id
    var GAME_ID:Int ?=null

    var SIGN_KEY: String=""
    var PUBLIC_KEY: String=""
}
