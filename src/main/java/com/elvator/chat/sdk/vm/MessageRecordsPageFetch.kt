/*
 * Sends one message-records request for the chat, using the given page size directly rather than
 * reading it from a Ref holder, and returns the network response unchanged.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.MessageRecordsRequest

internal suspend fun fetchMessageRecordsPage(
    model: ChatViewModel,
    chatId: String,
    lastSeq: Long,
    pageSize: Int,
    isDesc: Boolean
): BaseResponse<LoadOldMsgResult> {
    val historyMsgRequest = MessageRecordsRequest(chatId, 0, lastSeq, pageSize, isDesc)

    return model.netWorkApi.getMessageRecords(historyMsgRequest.body(true))
}
