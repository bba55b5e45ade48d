package com.elvator.chat.sdk.bean

/** Answer of customer/entry/code: the entry of one code, null when there is none. */
data class EntryCodeResponseBean(val item: EntryConfigBean? = null)
