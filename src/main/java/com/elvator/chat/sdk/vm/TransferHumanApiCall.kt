/*
 * Suspend call that asks the open gateway to transfer a chat to a human, sending a RobotRequest
 * built from the chat ID.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.RobotRequest

internal class TransferHumanApiCall(
    private val chatId: String,
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke(client: ApiClient): BaseResponse<*> {
        // A new request is built from the stored chat ID on each invocation.
        val request = RobotRequest(chatId)
        return viewModel.netWorkApiOpenGateway.transferHuman(request.body(true))
    }
}
