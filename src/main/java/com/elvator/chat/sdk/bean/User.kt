package com.elvator.chat.sdk.bean

/** A chat participant from api/session/batch/info (empty session_id: not known yet). */
data class User(
    var session_id: String? = null,
    var name: String? = null,
    var head: String? = null
)
