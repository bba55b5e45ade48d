/*
 * Posts the view model's rqMap as the body of a workflow rollback request and returns the typed
 * response.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.WorkflowRollbackResponse

internal suspend inline fun ChatViewModel.workflowRollbackCall(client: ApiClient): BaseResponse<WorkflowRollbackResponse> {
    return netWorkApiOpenGateway.workflowRollback(rqMap.body(true))
}
