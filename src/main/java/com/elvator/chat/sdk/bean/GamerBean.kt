package com.elvator.chat.sdk.bean

/**
 * All fields are nullable and default to null, so any subset may be set.
 */
data class GamerBean(
    var sdk_account_id: String? = null, //sdk 账号id
    var cp_account_id: String? = null, //cp 账号id
    var cp_active_player_id: String? = null, //cp 角色id
    var service_id: String? = null // 客服id
)
