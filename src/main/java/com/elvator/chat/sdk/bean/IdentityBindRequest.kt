/*
 * Pairs a guest session id with a player session id; either may stay null.
 */
package com.elvator.chat.sdk.bean

data class IdentityBindRequest(
    val guest_session_id: String? = null,
    val player_session_id: String? = null,
)
