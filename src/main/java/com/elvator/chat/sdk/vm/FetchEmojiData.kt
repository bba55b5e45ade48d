/*
 * Suspends on the open gateway's emoji request and hands its BaseResponse back to the caller
 * unchanged.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.elvator.chat.sdk.bean.EmojiResponse

suspend fun ChatViewModel.fetchEmojiData(client: ApiClient):BaseResponse<EmojiResponse>{
    return netWorkApiOpenGateway.getEmojiData()
}
