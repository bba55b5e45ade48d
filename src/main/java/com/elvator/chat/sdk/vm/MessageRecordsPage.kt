/*
 * Fetches one page with fetchMessageRecordsPage and hands the outcome to the optional callback:
 * null on failure, the success payload otherwise, with nothing stored locally.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.listener.Callback

internal suspend fun loadMessageRecordsPage(
    model: ChatViewModel,
    chatId: String,
    lastSeq: Long,
    pageSize: Int,
    isDesc: Boolean,
    callback: Callback?
) = fetchRequest {
    fetchMessageRecordsPage(model, chatId, lastSeq, pageSize, isDesc)
}.onFailure {
    callback?.back(null)
}.onSuccess {
    callback?.back(it)
}
