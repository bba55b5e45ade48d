package com.elvator.chat.sdk.bean

/** The form of a form message (and the body of its reject call): text, status button and the message it belongs to. */
data class ContentJsonBean(
    var content: String? = null,
    var enable_option: Int? = null,
    var option_text: String? = null,
    var msg_id: String? = null,
    var formStatus: Int? = null
)
