package com.elvator.chat.sdk.bean

/** Answer of api/chat/customer/unread. */
data class UnreadMessageNumberResponseBean(val unread: Int? = null)
