/*
 * Sends the view model's shared request map to the switch-language endpoint, with whatever keys
 * the caller put there beforehand.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body

internal class SwitchLanguageApiCall(
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke(client: ApiClient): BaseResponse<*> {
        return viewModel.netWorkApiOpenGateway.switchLanguage(viewModel.rqMap.body(true))
    }
}
