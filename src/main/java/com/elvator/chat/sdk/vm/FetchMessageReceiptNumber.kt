/*
 * Asks the server for receipt counts for a batch of messages: the list is wrapped in an
 * OffMessageReceiptRequest, serialized, and sent through netWorkApi rather than the open gateway.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.OffMessageReceiptRequest
import com.elvator.chat.sdk.bean.OffMessageReceiptResult

/**
 * 消息回执数
 */
suspend fun ChatViewModel.fetchMessageReceiptNumber(client: ApiClient,messageReceipts:List<MessageReceipt>):BaseResponse<OffMessageReceiptResult>{
    val reqBean=OffMessageReceiptRequest(message_receipts = messageReceipts)
    return netWorkApi.getMessageReceiptNumber(reqBean.body(true))
}
