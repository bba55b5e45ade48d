/*
 * Result of SDK initialization: a login token plus an app key.
 */
package com.elvator.chat.sdk.bean

data class SdkInitResponseBean (
    val token:String,//登录Token
    val app_key:String
    )
