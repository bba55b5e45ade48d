package com.elvator.chat.sdk.common.listener

import android.view.View
import com.elvator.chat.sdk.entity.Message

// 消息长按
interface MsgOnLongCallback {
    fun back(type: Int, view: View, message: Message, errMsg: String? = null)
}
