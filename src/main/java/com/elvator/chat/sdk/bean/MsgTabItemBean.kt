package com.elvator.chat.sdk.bean

/** One tab of a robot list message and its questions. */
data class MsgTabItemBean(var title: String? = null, var items: MutableList<ContentListItemBean>? = null)
