package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

// 消息状态（发送中/成功/失败/已读/撤回）变化
interface MessageStatusListener {
    fun updateStatus(message: Message?)
}
