/*
 * Posts a message click, given as MsgClickRequest, to the gateway as an encrypted body and returns
 * its response.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.MsgClickRequest

suspend fun ChatViewModel.customerClickMsgRequest(rqBean: MsgClickRequest) =
    netWorkApiOpenGateway.customerClickMsg(
        rqBean.body(isEncrypt = true)
    )
