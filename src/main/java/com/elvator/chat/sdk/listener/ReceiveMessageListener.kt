package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

// 收到（或本地新发出）的消息
interface ReceiveMessageListener {
    fun receive(message: Message?)
}
