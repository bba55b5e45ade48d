package com.elvator.chat.sdk.common.listener

// 未读消息数callback；-1 表示查询失败
interface QueryUnreadMessageListener {
    fun queryUnreadMessageBack(unread: Int)
}
