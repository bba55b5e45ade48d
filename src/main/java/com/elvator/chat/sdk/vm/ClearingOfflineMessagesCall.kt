/*
 * Clears offline messages for one chat by sending a chat_seq map of chatId to seq through the
 * shared rqMap.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body

/**
 * 清除离线消息
 */
internal suspend fun ChatViewModel.clearingOfflineMessagesCall(client: ApiClient,chatId:String,seq:Long?) =
    run {
        // Clearing first drops keys that other calls left in rqMap.
        rqMap.clear()
        val map = HashMap<String, Long?>()
        map[chatId] = seq
        rqMap["chat_seq"] = map
        netWorkApi.clearingOfflineMessages(rqMap.body(true))
    }
