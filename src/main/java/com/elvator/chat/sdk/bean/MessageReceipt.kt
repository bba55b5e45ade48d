package com.elvator.chat.sdk.bean

/** One message whose read count is asked for (api/message/read-receipt). */
data class MessageReceipt(val chat_id: String? = null, val seq: Long? = null, val message_id: String? = null)
