/*
 * Sends a ContentJsonBean as an encrypted body through the gateway's formsPlayerReject call and
 * returns the raw response.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.ContentJsonBean

suspend fun ChatViewModel.formsPlayerRejectRequest(rqBean: ContentJsonBean) =
    netWorkApiOpenGateway.formsPlayerReject(
        rqBean.body(isEncrypt = true)
    )
