package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.entity.Message

// 消息弹窗中选中的操作
interface MsgOperationCallback {
    fun back(type: Int, msg: Message)
}
