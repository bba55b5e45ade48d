/*
 * Uploads a Base64-encoded JPEG avatar, passing a non-null result to the callback with code 0;
 * failures are not handled here.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.common.listener.PublicCallback

/**
 * 请求上传头像
 */
suspend fun ChatViewModel.upLoadHeadDataRequest(headBase64Str: String, callback: PublicCallback?) =
    fetchRequest {
        upLoadHeadDataCall(headBase64Str)
    }.onSuccess({
        if (it != null && callback != null) callback.back(0, it)
    })
