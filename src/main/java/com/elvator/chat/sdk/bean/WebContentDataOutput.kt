package com.elvator.chat.sdk.bean

/** One option of a flow node or selector: submitted as {node_id: value, key}; [checked] once chosen. */
data class WebContentDataOutput(
    var title: String? = null,
    var url: String? = null,
    var name: String? = null,
    var key: String? = null,
    var value: String? = null,
    var link_url: String? = null,
    var msgType: Int? = null,
    var checked: Boolean = false
)
