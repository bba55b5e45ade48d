package com.elvator.chat.sdk.listener

// 服务端通知有离线消息：会话 chatId 的消息已到 seq
interface OfflineMessageListener {
    fun offlineMessageListener(chatId: String, seq: Long)
}
