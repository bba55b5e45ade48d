/*
 * Sends a login request built from the given bean through netWorkApi and returns the response as
 * it is, without handling failure here.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult

/**
 * 登录
 */
internal suspend fun ChatViewModel.loginRequest(client: ApiClient,rqBean: CusRequestBean):BaseResponse<CusResult> {
    return netWorkApi.login(body(rqBean, true))
}
