package com.elvator.chat.sdk.bean

/** Answer of customer/entry/list: every entry of the project. */
data class EntryConfigResponseBean(val items: List<EntryConfigBean>? = null)
