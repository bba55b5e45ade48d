package com.elvator.chat.sdk.bean

/** The content of a flow (selector) message: its nodes, and allow_repeat 1 when a choice may be changed. */
data class WebContentBean(var allow_repeat: Int? = null, var data: MutableList<WebContentData>? = null)

/** One node of a flow: its text and its options. */
data class WebContentData(var desc: String? = null, var output: MutableList<WebContentDataOutput>? = null)
