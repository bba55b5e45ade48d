package com.elvator.chat.sdk.bean

/** Read counts of the messages asked for. */
data class OffMessageReceiptResult(val items: List<Item>? = null) {
    data class Item(val chat_id: String? = null, val seq: Long? = null, val message_id: String? = null, val read_number: Int? = null)
}
