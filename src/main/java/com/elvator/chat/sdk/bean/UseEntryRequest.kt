package com.elvator.chat.sdk.bean

/** Body of the entry click report (customer/entry/use). */
data class UseEntryRequest(val entry_code: String?)
