package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.http.result.LoadOldMsg

/** A page of history messages; [total] is the number of [items]. */
data class LoadOldMsgResult(val items: MutableList<LoadOldMsg>? = null, val total: Int = 0)
