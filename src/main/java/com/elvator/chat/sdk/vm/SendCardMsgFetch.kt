/*
 * Builds a card-message request for a chat session and puts the goods payload into the field
 * chosen by the card type. It then runs the request through fetchRequest and reports the outcome
 * to the callback as true or false.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.SendCardMsgRequest

internal class SendCardMsgFetch(
    private val chatId: String,
    private val sessionId: String,
    private val type: Int,
    private val goodsInfo: Any?,
    private val viewModel: ChatViewModel,
    private val callback: (Boolean) -> Unit
) {

    suspend operator fun invoke(): BaseResponse<*> {
        val request = SendCardMsgRequest(
            chat_id = chatId,
            session_id = sessionId
        )
        // The card type decides which field carries the goods payload
        when (type) {
            2 -> {
                request.sku_info = goodsInfo
            }

            3 -> {
                request.spu_info = goodsInfo
            }

            // Types 4 and 5 both use the order field.
            4, 5 -> {
                request.order_info = goodsInfo
            }

            6 -> {
                request.footprint_info = goodsInfo
            }
        }
        // A type outside 2 to 6, such as 1, matches no branch, so no payload field is set before
        // sending.
        return fetchRequest(block = SendCardMsgApiCall(viewModel, request)::invoke)
            .onSuccess(SendCardMsgOnSuccess(callback))
            .onFailure(SendCardMsgOnFailure(callback))
    }
}
