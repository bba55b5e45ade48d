/*
 * Requests an AWS upload for a file of the given type and suffix, handing a non-null result plus
 * msg to a non-null callback.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeFailure
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil

/**
 * 请求上传aws
 */
suspend fun ChatViewModel.upLoadAwsUrlRequest(type: String, sessionId: String, suffix: String, callback: UploadCallback?, msg: Message) =
    fetchRequest {
        upLoadAwsUrlCall(type, sessionId, suffix)
    }.onSuccess({
        if (it != null && callback != null) callback.back(it, msg)
    }).onWithCodeFailure({
        // Every coded failure marks the message failed, before any code-specific toast.
        SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
        // Only code 180039, an unsupported file format, shows a toast; other codes end silently.
        when (it) {
            // 不支持的文件格式
            180039 -> {
                R.string.star_formatFileIsNotSupported.toast()
            }
        }
    })
