package com.elvator.chat.sdk.bean

/** Answer of api/chat/customer: the customer's chat, its first and last message seq and language. */
data class LoginCustomerResult(
    val chat_id: String = "",
    val first_SEQ: Long = 0,
    var last_SEQ: Long = 0,
    var language_code: String? = null,
)
