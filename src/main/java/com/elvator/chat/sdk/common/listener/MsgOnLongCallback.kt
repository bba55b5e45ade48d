package com.elvator.chat.sdk.common.listener

import android.view.View
import com.elvator.chat.sdk.entity.Message

// 消息长按
interface MsgOnLongCallback {
    fun back(type: Int, view: View, message: Message, errMsg: String? = null)

    /** A long press on the message's content (type 1). */
    fun onLongClick(view: View, message: Message) = back(1, view, message)
}
