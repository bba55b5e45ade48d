package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.entity.Message

/** The message a web page in the chat belongs to, handed to its script. */
data class WebMsgBean(
    var message_id: String? = null,
    var chat_id: String? = null,
    var seq: Long = 0,
    var msg_type: Int = 0,
    var sender: String? = null,
    var content: String? = null
) {
    fun toWebMsg(msg: Message) = WebMsgBean(msg.message_id, msg.chatId, msg.seq, msg.msg_type, msg.sender, msg.content)
}
