/*
 * Requests a human-agent handoff for a chat and applies transferHumanSuccess(chatId) when the call
 * succeeds.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess

/**
 * 转人工请求
 */
suspend fun ChatViewModel.transferHumanRequest(chatId: String) = fetchRequest {
    TransferHumanApiCall(chatId, this@transferHumanRequest)(it)
}.onSuccess(transferHumanSuccess(chatId))
