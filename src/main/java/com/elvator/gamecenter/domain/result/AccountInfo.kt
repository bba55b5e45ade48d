/*
 * Holds one account's data in a single data class, linking bind, sign, role and ban details
 * through nested types; every field has a default, so an instance can be built with no arguments.
 */
package com.elvator.gamecenter.domain.result

/**
 * defaultJson is private, but as a primary-constructor property it still counts in equals,
 * hashCode, toString and copy.
 */
data class AccountInfo(
    private val defaultJson: String? = null,
    var account_id: Long = 0L, // 0
    var game_id: Int? = null,
    var timestamp: Long = 0L,
    var sign: String? = null,
    var channel: Int? = null,
    var unbind_id: String? = null,
    var bind_infos: List<BindResult> = mutableListOf(),
    var sign_info: Sign? = null,
    var role_infos: ArrayList<Role> = ArrayList(),
    val password_remain_cnt: Int = 0,
    val identity_freeze_time: String? = null,
    val password_incorrectly_cnt: Int = 0,
    val sdk_token: String? = null,
    val is_new_account: Boolean = false,
    val channel_infos: List<BindResult>? = null,
    val ban_info: BanInfo? = null,
    val role_switch: Int? = null
)
