package com.elvator.chat.sdk.common.listener

import android.view.View
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.entity.Message

// 消息长按
interface MsgOnLongCallback {
    fun back(type: Int, view: View, message: Message, errMsg: String? = null)

    /**
     * A long press on the message's content: the player's own message that quotes nothing (type 0,
     * withdraw and copy its text), else the message that is received or quotes another (type 1).
     */
    fun onLongClick(view: View, message: Message) =
        if (message.reply_msg == null && message.sender == MConstant.cusResultBean?.session_id) back(0, view, message, message.contentTxt)
        else back(1, view, message)
}
