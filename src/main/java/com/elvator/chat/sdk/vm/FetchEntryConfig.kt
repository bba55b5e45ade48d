/*
 * Wraps an entry code in a CustomEntryConfigRequest and posts its serialized body to the open
 * gateway, returning the raw response for requestEntryConfig to unwrap.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CustomEntryConfigRequest
import com.elvator.chat.sdk.bean.EntryCodeResponseBean

//会话进入配置
suspend fun ChatViewModel.fetchEntryConfig(client: ApiClient, entryCode:String):BaseResponse<EntryCodeResponseBean>{
    val  rqBean=CustomEntryConfigRequest(entrance_code = entryCode)
    return netWorkApiOpenGateway.getEntryConfig(rqBean.body(true))
}
