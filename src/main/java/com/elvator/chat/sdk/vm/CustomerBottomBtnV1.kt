/*
 * Fetches the bottom button list for a chat through fetchRequest and publishes it on
 * liveDataButtonList.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess

suspend fun ChatViewModel.customerBottomBtnV1Request(chatId: String) = fetchRequest {
    customerBottomBtnV1Call(it, chatId)
}.onSuccess {
    // The response may be null, and then null is posted instead of a list.
    liveDataButtonList.postValue(it?.button_list)
}.onFailure {
    // On failure, null is posted rather than leaving the previous list in place.
    liveDataButtonList.postValue(null)
}
