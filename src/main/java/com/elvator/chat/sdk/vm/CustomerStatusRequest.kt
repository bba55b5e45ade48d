/*
 * Queries complaint status for a chat, using the view model's shared rqMap as the encrypted
 * request body.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.ComplaintStatusResponse

suspend fun ChatViewModel.customerStatusRequest(chatId: String?): BaseResponse<ComplaintStatusResponse> {
    // Clearing first drops keys left in rqMap by earlier requests that reuse it.
    rqMap.clear()
    // A null chatId is sent as an empty string.
    rqMap.put("chat_id", chatId ?: "")
    return netWorkApiOpenGateway.complaintStatus(
        rqMap.body(isEncrypt = true)
    )
}
