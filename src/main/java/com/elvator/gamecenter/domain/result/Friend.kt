package com.elvator.gamecenter.domain.result

/**
 * 好友信息
 */
internal data class Friend(
    var account_id: Long = 0L,
    var avatar: String? = null,
    var game_id: Int = 0,
    var identity_credential: String? = null,
    var name: String? = null
)
