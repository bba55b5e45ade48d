package com.elvator.chat.sdk.bean

/** Body of customer/entry/list (no code: all entries) and customer/entry/code. */
data class CustomEntryConfigRequest(val entrance_code: String? = null)
