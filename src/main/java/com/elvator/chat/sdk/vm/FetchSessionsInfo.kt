/*
 * Requests info for the given session ids and passes the result to the callback only when it holds
 * at least one item.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.listener.Callback

/**
 * 获取会话的信息
 */
internal suspend fun ChatViewModel.fetchSessionsInfo(sessionIds: List<String>?,callback: Callback?) = onSuccess(
    fetchRequest {
        // A null list leaves rqMap as it is, so whatever entries it already holds are sent
        // unchanged.
        sessionIds?.let {
            rqMap["session_ids"] = it
        }
        netWorkApi.getSessionInfo(
            body(
                rqMap,
                true
            )
        )
    },
    success = {
        val items = it?.items
        if (items != null && items.isNotEmpty() && callback != null) {
            callback.back(it)
        }
    }
)
