/*
 * Suspend call that converts a comment request bean with body(true) and submits it through the
 * view model's open-gateway comment endpoint.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CommentRequestBean

internal class SubmitCommentApiCall(
    private val viewModel: ChatViewModel,
    private val rqBean: CommentRequestBean
) {

    suspend operator fun invoke(client: ApiClient): BaseResponse<*> {
        return viewModel.netWorkApiOpenGateway.comment(rqBean.body(true))
    }
}
