/*
 * Fetches emoji data from netWorkApi and returns the response to the caller unchanged.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.elvator.chat.sdk.http.result.EmoResult

/**
 * 加载emoji表情
 */
internal suspend fun ChatViewModel.loadEmojiDataRequest(client: ApiClient):BaseResponse<EmoResult> {
    return netWorkApi.loadEmojiData()
}
