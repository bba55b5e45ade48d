/*
 * Holds a session id defaulting to null, while rand defaults to the string "6" unless given.
 */
package com.elvator.chat.sdk.bean

data class GuestBean(
    val rand: String? = "6",
    val session_id: String? = null,
)
