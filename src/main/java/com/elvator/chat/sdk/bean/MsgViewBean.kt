package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/** What was submitted for a flow or form message: [status] 2 = answered, [submit_data] the choice ({node_id, key}). */
data class MsgViewBean(val msg_id: String? = null, val status: Int? = null, val submit_data: String? = null) {
    val autoSubmitData: WebContentDataOutput?
        get() = submit_data?.let { runCatching { MConstant.gson.fromJson(it, WebContentDataOutput::class.java) }.getOrNull() }
}
