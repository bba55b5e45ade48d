package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CustomEntryConfigRequest

// 自定义入口
internal suspend fun ChatViewModel.customEntryConfigCall(client: ApiClient) = run {
    /*请求参数*/
    netWorkApiOpenGateway.customEntryConfig(
        CustomEntryConfigRequest().body(true)
    )
}
