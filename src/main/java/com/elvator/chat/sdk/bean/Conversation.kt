package com.elvator.chat.sdk.bean

/** A chat as kept in the local store: its id, kind ("oto" one-to-one) and newest message text. */
data class Conversation(var chat_id: String? = null, var type: String? = null, var new_msg: String? = null)
