/*
 * Searches the QA list by posting whatever the shared rqMap currently holds. rqMap is not cleared
 * first, so earlier entries are sent too.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.ChatFaqSearchResponse

/**
 * 搜索QA列表
 */
internal suspend fun ChatViewModel.chatFaqSearchCall(client: ApiClient): BaseResponse<ChatFaqSearchResponse>{
    return netWorkApiOpenGateway.chatFaqSearch(rqMap.body(true))
}
