package com.elvator.chat.sdk.bean

/** Body of api/message/read-receipt asking for the read counts of [message_receipts]. */
data class OffMessageReceiptRequest(val message_receipts: List<MessageReceipt>? = null)
