/*
 * Initialises the chat SDK through the open gateway, sending the package name as sdk_code along
 * with a fixed platform id list.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.SdkInitResponseBean

/**
 * Chat 初始化
 */
internal suspend fun ChatViewModel.sdkInitRequest(client: ApiClient,packageName:String):BaseResponse<SdkInitResponseBean> {
    // Clearing first drops keys left in the shared rqMap by other requests, such as session_ids.
    rqMap.clear()
    rqMap["sdk_code"] = packageName
    rqMap["platform_ids"] = arrayOf(9)
    return netWorkApiOpenGateway.init(body(rqMap, true))
}
