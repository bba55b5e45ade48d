package com.elvator.chat.sdk.bean

/** Body of customer/msg/click: a tapped card item or FAQ search hit, counted by the server. */
data class MsgClickRequest(
    val msgId: String? = null,
    val chatId: String? = null,
    val data_id: Int? = null,
    val ext: String? = null,
    val message_id: String? = null,
    val seq: Long? = null,
    val type: Int? = null,
    val q: String? = null,
    val business_type: String? = null,
    val originId: Any? = null,
    val originType: String? = null,
    val clickCount: Long? = null,
    val textId: String? = null,
    val content: String? = null
)
