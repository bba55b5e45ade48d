/*
 * Sends a CommentRequestBean as an encrypted body through the gateway's comment info call and
 * returns the response as is.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CommentRequestBean

suspend fun ChatViewModel.commentInfoRequest(rqBean: CommentRequestBean) =
    netWorkApiOpenGateway.getCommentInfo(
        rqBean.body(isEncrypt = true)
    )
