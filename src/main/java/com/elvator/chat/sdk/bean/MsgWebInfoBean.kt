package com.elvator.chat.sdk.bean

/** Link preview of a web page sent in a message. */
data class MsgWebInfoBean(var icon: String? = null, var title: String? = null, var des: String? = null, var webUrl: String? = null)
