package com.elvator.chat.sdk.bean

/** Answer of the IM login: the session id, the IM token (NConstant.TOKEN) and the avatar URL. */
data class CusResult(
    val session_id: String? = null,
    val token: String = "",
    val head: String? = null,
)
