package com.elvator.chat.sdk.bean

/** What a web menu page is POSTed: the chat and the tapped menu. */
data class ExpandInfoBean(val chat_id: String? = null, val menu: CustomerBtnMenuBean? = null)
