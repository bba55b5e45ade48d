package com.elvator.chat.sdk.bean

/** A text of the FAQ page: msg_type 7 = title, 8 = search hint. */
data class EntryConfigMsgListBean(val msg_type: Int? = null, val msg: String? = null)
