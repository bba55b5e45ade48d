/*
 * Runs fetchMessageReceiptNumber through fetchRequest and returns the response as is; the optional
 * callback is invoked only from onSuccess, and only when the result is non-null.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.OffMessageReceiptResult
import com.elvator.chat.sdk.listener.Callback

suspend fun ChatViewModel.requestMessageReceiptNumber(messageReceipts:List<MessageReceipt>,callback: Callback?):BaseResponse<OffMessageReceiptResult>{
    return  fetchRequest {
        fetchMessageReceiptNumber(it, messageReceipts = messageReceipts)
    }.onSuccess {
        if (it!=null) {
            callback?.back(it)
        }
    }
}
