package com.elvator.chat.sdk.bean

/**
 * Body of the IM login (api/session/v2), built from updateUserInfo; kept in MConstant.rqLoginBean
 * and sent again on each token refresh. A login without a player id is a guest login.
 */
data class CusRequestBean(
    val type: String,
    val device_id: String? = null,
    val account_id: String? = null,
    val cp_account_id: String? = null,
    val player_id: String? = null,
    val server_id: String? = null,
    val player_name: String? = null,
    val language_code: String? = null,
    var session_id: String? = null,
) {
    val isGuest: Boolean get() = "guest" == type

    /** Key of the token pair: the account and player the token was issued for. */
    val accountIdAndPlayId: String get() = "${cp_account_id ?: ""}_${player_id ?: ""}"
}
