/*
 * Makes the same gateway upload call as upLoadAwsUrlRequest but reports through an optional
 * Callback: the result on success, null on a coded failure.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeFailure
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.listener.Callback

/**
 * 请求上传aws
 */
suspend fun ChatViewModel.upLoadAwsUrlRequestForCallback(type: String, sessionId: String, suffix: String, callback: Callback? = null) =
    fetchRequest {
        upLoadAwsUrlCallForCallback(type, sessionId, suffix)
    }.onSuccess({
        // A null success result is dropped, so the callback gets no call then.
        if (it != null) callback?.back(it)
    }).onWithCodeFailure({
        callback?.back(null)
        when (it) {
            // 不支持的文件格式
            180039 -> {
                R.string.star_formatFileIsNotSupported.toast()
            }
        }
    })
