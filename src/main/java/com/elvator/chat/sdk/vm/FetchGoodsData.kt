/*
 * Serializes a caller-built GoodsInfoRequest into a request body and sends it through the open
 * gateway, returning the goods response without processing it.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.GoodsInfoRequest
import com.elvator.chat.sdk.bean.GoodsResponse

suspend fun ChatViewModel.fetchGoodsData(client: ApiClient,rqBean:GoodsInfoRequest):BaseResponse<GoodsResponse>{
    return  netWorkApiOpenGateway.getGoodsData(rqBean.body(true))
}
