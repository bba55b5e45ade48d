package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body

suspend fun ChatViewModel.customerStatusRequest(chatId: String?): Any? {
    // Clears keys left from earlier use of rqMap; a null chatId is sent empty.
    rqMap.clear()
    rqMap.put("chat_id", chatId ?: "")
    return netWorkApiOpenGateway.complaintStatus(
        rqMap.body(isEncrypt = true)
    )
}
