/*
 * Holds gateway base URLs for several server environments as compile-time constants, plus two
 * mutable process-wide values, a signing key and an SDK token, that other code can set at runtime.
 */
package com.star.union.ad.util

object MConstant {
    /**
     * 本地开发服
     */
    const val BETA_SERVER = "http://beta-gateway.example:30010/"
    //联调环境
    const val RES_GAME_CENTER_DEV_SERVER = "https://dev-gateway.example/"
    //谷歌环境
    const val GOOGLE_SERVER = "https://google-gateway.example/"
    //AWS环境
    const val AWS_SERVER = "https://aws-gateway.example/"
    //Akamai环境
    const val AKAMA_SERVER = "https://cdn-gateway.example/"

    /**
     * 签名密钥
     */
    var SIGN_KEY = ""

    /**
     * SDK令牌
     */
    var sdkToken: String? = null
}
