/*
 * Posts the given message ids to the open gateway's getMsgView using the view model's shared
 * rqMap, which is cleared first so earlier keys are not sent.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.AutoFlowMsgResponseBean

internal suspend fun fetchMsgViewConfigInfo(
    model: ChatViewModel,
    msgIds: List<String>
): BaseResponse<AutoFlowMsgResponseBean> {
    model.rqMap.apply {
        clear()
        this["msg_ids"] = msgIds
    }
    return model.netWorkApiOpenGateway.getMsgView(model.rqMap.body(true))
}
