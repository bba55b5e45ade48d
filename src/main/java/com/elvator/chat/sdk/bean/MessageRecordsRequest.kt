package com.elvator.chat.sdk.bean

/** Body of api/message/records: a page of [size] messages of a chat from [seq] (0 = newest), newest first when [is_desc]. */
data class MessageRecordsRequest(
    val chat_id: String? = null,
    val start: Int = 0,
    val seq: Long = 0,
    val size: Int = 20,
    val is_desc: Boolean = true
)
