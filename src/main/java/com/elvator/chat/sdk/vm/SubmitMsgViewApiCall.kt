/*
 * Suspend call that submits form data for one message, built in the view model's shared request
 * map.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body

internal class SubmitMsgViewApiCall(
    private val viewModel: ChatViewModel,
    private val msgId: String,
    private val submitData: String
) {

    suspend operator fun invoke(client: ApiClient): BaseResponse<*> {
        // The map is shared, so it is cleared first to drop keys left by earlier requests.
        viewModel.rqMap.clear()
        viewModel.rqMap["msg_id"] = msgId
        viewModel.rqMap["submit_data"] = submitData
        return viewModel.netWorkApiOpenGateway.submitMsgView(viewModel.rqMap.body(true))
    }
}
