package com.elvator.chat.sdk.bean

/** Where a workflow stands: the current node's message and how many steps can be rolled back. */
data class WorkflowStoryDataBean(var total: Int? = null, var cur_msg: String? = null)
