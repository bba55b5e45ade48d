/*
 * Builds a message-records request from the chat id, last seq, the size read from rqSize and the
 * order flag, and returns the view model's netWorkApi response unchanged.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.LoadOldMsgResult
import com.elvator.chat.sdk.bean.MessageRecordsRequest
import kotlin.jvm.internal.Ref

internal suspend fun fetchMessageRecords(
    model: ChatViewModel,
    chatId: String,
    lastSeq: Long,
    rqSize: Ref.IntRef,
    isDesc: Boolean
): BaseResponse<LoadOldMsgResult> {
    val historyMsgRequest = MessageRecordsRequest(chatId, 0, lastSeq, rqSize.element, isDesc)

    return model.netWorkApi.getMessageRecords(historyMsgRequest.body(true))
}
