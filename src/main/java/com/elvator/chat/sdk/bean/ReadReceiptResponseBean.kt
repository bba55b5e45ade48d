package com.elvator.chat.sdk.bean

/** Answer to a read report: the chat and how many messages were marked read. */
data class ReadReceiptResponseBean(val chat_id: String? = null, val read: Int? = null)
