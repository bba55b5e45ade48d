package com.elvator.chat.sdk.bean

/** Answer to customer/workflow/rollback. */
data class WorkflowRollbackResponse(val workflow_story_data: WorkflowStoryDataBean? = null)
