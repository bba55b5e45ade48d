package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.utils.Util
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * One websocket frame, both directions (UTF-8 JSON in a binary frame); its text travels in [content].
 */
data class MsgInfoBean(
    @SerializedName("Type") var type: Int = 0,
    @SerializedName("ID") var ID: String? = null,
    @SerializedName("ChatID") var chatID: String? = null,
    @SerializedName("Seq") var seq: Long = 0,
    @SerializedName("Sender") var sender: String? = null,
    @SerializedName("Receiver") var receiver: String? = null,
    @SerializedName("SendTime") var sendTime: Long = 0,
    @SerializedName("Status") var status: Int? = null,
    @SerializedName("RelationSeq") var relationSeq: Long? = null,
    @SerializedName("RelationSeqs") var relationSeqs: List<Long>? = null,
    @SerializedName("ReplyMsg") var replyMsg: MsgInfoBean? = null,
    @SerializedName("Content") var content: SMsgContentBean? = null
) {
    private fun bytes(): ByteArray = MConstant.gson.toJson(this).toByteArray()

    private fun sessionId() = MConstant.cusResultBean?.session_id

    private fun newId() = Util.hashKeyForDisk(sessionId() + UUID.randomUUID())

    private fun now() = System.currentTimeMillis() / 1000

    /** Heartbeat (type 1). */
    val heartbeatMsg: ByteArray
        get() = MsgInfoBean(1, sendTime = now(), content = SMsgContentBean(1).apply { initBreatheMsg() }).bytes()

    /** A chat message as sent: its type, id, chat, sender, text and the message it quotes. */
    fun getCommonMsg(message: Message): ByteArray {
        val reply = message.reply_msg?.let {
            MsgInfoBean(it.msg_type, seq = it.seq, sender = it.sender, content = SMsgContentBean(it.contentType).initMsg(it.content ?: ""))
        }
        return MsgInfoBean(
            message.msg_type, message.message_id, message.chatId, 0, message.sender, message.receive,
            if (message.sendTime > 0) message.sendTime else message.createTime,
            relationSeq = if (message.reply_seq != 0L) message.reply_seq else null,
            replyMsg = reply,
            content = SMsgContentBean(message.contentType).initMsg(message.content ?: "")
        ).bytes()
    }

    /** Delivered receipt (type 9) for this received frame. */
    fun getReceiptMsg(): ByteArray =
        MsgInfoBean(9, newId(), chatID, seq, sessionId(), sender, now(),
            content = SMsgContentBean().initReceiptMsg(ID, sendTime)).bytes()

    /** Batch delivered receipt (type 9) for the seqs minSeq..maxSeq of a chat. */
    fun getReceiptMsg(chatId: String?, sessionId: String?, maxSeq: Long, minSeq: Long): ByteArray =
        MsgInfoBean(9, newId(), chatId, maxSeq, sessionId, sendTime = now(), relationSeq = minSeq,
            content = SMsgContentBean().initReceiptMsg(now(), maxSeq)).bytes()

    /** Read ack (type 17) for [seqList], addressed to [toSender]. */
    fun getReadReceiveMsg(msg: Message, toSender: String?, seqList: List<Long>): ByteArray =
        MsgInfoBean(msg.msg_type, msg.message_id, msg.chatId, 0, msg.sender, toSender, msg.createTime,
            relationSeqs = seqList, content = SMsgContentBean().initReceiptMsg(msg.createTime, seqList.maxOrNull() ?: 0L)).bytes()

    /** Withdraw (type 16) of the message with msg.seq. */
    fun getMsgWithdraw(msg: Message): ByteArray =
        MsgInfoBean(msg.msg_type, msg.message_id, msg.chatId, msg.seq, msg.sender, msg.receive, msg.sendTime,
            relationSeq = msg.seq, content = SMsgContentBean()).bytes()

    /** Command (type 4) clearing the unread badge of a chat. */
    fun getDeletedUnreadMsg(chatId: String?, sessionId: String?): ByteArray =
        MsgInfoBean(4, newId(), chatId, 0, sessionId, sendTime = now(),
            content = SMsgContentBean().apply { initDeletedUnread() }).bytes()

    /** The receipt carried by a type-9 frame. */
    fun getReceiptMsgBean(): ReceiptContentMsgBean? =
        content?.decodeMsg()?.let { MConstant.gson.fromJson(it, ReceiptContentMsgBean::class.java) }

    /** The frame as a local message (mapped as history messages are). */
    fun toMessage(): Message = Message().also {
        it.message_id = if (ID.isNullOrEmpty()) newId() else ID
        it.chatId = chatID
        it.seq = seq
        it.chat_type = type
        it.msg_type = if (status == 2) 16 else type
        it.msg_status = Constants.SEND_MESSAGE_SUCCESS
        it.sender = sender
        it.receive = receiver
        it.sendTime = sendTime
        it.createTime = sendTime
        it.owner = sessionId()
        it.contentType = content?.Type ?: 0
        it.item_type = if (it.contentType == 3) 4 else 0
        it.content = content?.decodeMsg()
    }
}
