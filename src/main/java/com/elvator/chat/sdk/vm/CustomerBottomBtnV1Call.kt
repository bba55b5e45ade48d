package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.RobotRequest

/**
 * Requests the bottom buttons for a chat from the open gateway and returns the raw result without
 * posting anything to LiveData.
 */
internal suspend fun ChatViewModel.customerBottomBtnV1Call(client: ApiClient, chatId: String)=
    run {
        /*请求参数*/
        netWorkApiOpenGateway.customerBottomBtn(
            RobotRequest(
                chatId
            ).body(true)
        )
    }
