/*
 * Wraps a prepared card-message request as a suspend call for fetchRequest.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.SendCardMsgRequest

internal class SendCardMsgApiCall(
    private val viewModel: ChatViewModel,
    private val rqBean: SendCardMsgRequest
) {

    suspend operator fun invoke(client: ApiClient): BaseResponse<*> {
        // The bean is converted with body(true) only when this call runs, not when the object is
        // built.
        return viewModel.netWorkApiOpenGateway.sendCardMsg(rqBean.body(true))
    }
}
