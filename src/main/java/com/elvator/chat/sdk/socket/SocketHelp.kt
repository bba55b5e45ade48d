/*
 * Decodes each incoming socket frame into a MsgInfoBean with Gson and dispatches on its numeric
 * type. Most chat frames are acknowledged through socketUtil, stored in IMDataBase, and reported
 * to StarChatUtil listeners; command frames can close the connection or report offline messages,
 * and error frames mark a send as failed or ask for an offline pull. Heartbeat liveness is tracked
 * in isHeartBack and heartTimeOutTimes, which the receiving path and the one-second Timer thread
 * both touch under this object's monitor. A heartbeat reply (type 1) cancels the timer, so
 * startHeartOutTimer has to run before that reply arrives for the timeout to take effect.
 */
package com.elvator.chat.sdk.socket

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.google.gson.Gson
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil.fromBase64String
import com.elvator.chat.sdk.common.tools.WCommonUtil.isJsonStr
import com.elvator.chat.sdk.common.tools.WCommonUtil.toJSONObject
import com.elvator.chat.sdk.common.tools.WCommonUtil.toStringWithString
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns raw frames from its SocketUtil into stored messages and listener callbacks, and runs the
 * heartbeat timeout timer.
 */
class SocketHelp(private val context: Context, private val socketUtil: SocketUtil) {

    /**
     * Holds the single live timeout timer; stopTimer nulls it so that a later start creates a
     * fresh Timer.
     */
    private var timer: Timer? = null

    /**
     * Created on first use, which is when a 10003 error hint asks for message records to be
     * queried again.
     */
    private val viewModel: ChatViewModel by lazy {
        ChatViewModel()
    }

    private val gson: Gson by lazy {
        Gson()
    }

    //心跳连接是否超时标识
    var isHeartBack = false

    //心跳连接丢失次数
    var heartTimeOutTimes = 3

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * posted database work runs on that thread.
     */
    val mHandler: Handler = Handler()

    /**
     * A null buffer is ignored. Any exception, whether from Gson parsing or thrown later inside
     * resolve, is logged here and the frame is dropped.
     */
    fun msgAnalysis(buffer: ByteBuffer?) {
        try {
            buffer?.let {
                val socketStr = buffer.toStringWithString()
                wLog("收到消息并解析后》》jStr:$socketStr")
                val msgBean = gson.fromJson(socketStr, MsgInfoBean::class.java)
                // The content is decoded here only for the log; resolve and buildMessage decode it
                // again.
                wLog("Base64解码后》》MSG:${msgBean.content?.decodeMsg()}")
                resolve(msgBean)
            }
        } catch (e: Exception) {
            wLogE("消息解析异常：$e")
        }
    }

    /**
     * Frame types with no branch fall through and are silently ignored.
     */
    private fun resolve(bean: MsgInfoBean) {
        when (bean.type) {
            1 -> {
                //心跳
                synchronized(this) {
                    isHeartBack = true
                    heartTimeOutTimes = 3
                }
                // Only the first heartbeat sets the offset; later heartbeats leave it unchanged.
                if (MConstant.timeDifference == null) {
                    //获取服务器返回的时间-与当前系统的时间差
                    MConstant.timeDifference = bean.content?.getTs()
                }
                // A heartbeat reply ends the timeout countdown for this round.
                stopTimer()
            }
            // Type 3 is acknowledged in a batch by chat ID and seq (seq defaults to 0), while type
            // 2 gets a per-message receipt; both are then stored by buildMessage.
            2, 3 -> {
                if (bean.type == 3) {
                    socketUtil.bitchReceipt(bean.chatID, bean.seq ?: 0, false)
                } else {
                    socketUtil.receipt(bean)
                }
                buildMessage(bean)
            }
            4 -> {
                //接收指令
                val cmdContentBean = bean.content?.getCMDMsg()
                wLog("进入指令:$cmdContentBean")
                val msgAction = cmdContentBean?.type
                when (msgAction) {
                    1, 8 -> {
                        // This reads the flag from SocketUtil.getInstance(context) rather than
                        // from the injected socketUtil.
                        wLog("收到强制离线提示：${SocketUtil.getInstance(context).isCompletelyOffSocket}")
                        if (!SocketUtil.getInstance(context).isCompletelyOffSocket) {
                            // Status 0 with the decoded text is reported only when the socket is
                            // not already completely off, but the close below runs either way.
                            socketUtil.mConnectListener.connectStatus(
                                0,
                                bean.content?.decodeMsg()
                            )
                        }
                        socketUtil.closeConnect(true)
                    }
                    2 -> {
                        wLog("当前账号已经离线！！")
                    }
                    3 -> {
                        // Each chat ID and seq from the command is passed on, so the
                        // offline-message listener decides what to fetch.
                        cmdContentBean?.getChatIdAndSeq { chatId, seq ->
                            wLog("离线消息chatId:$chatId>>>seq:$seq")
                            StarChatUtil.getInstance().notifyOfflineMessageListener(chatId, seq)
                        }
                    }
                }
            }
            // Acknowledged first, then stored directly without going through buildMessage.
            7 -> {
                socketUtil.receipt(bean)
                val msg = bean.toMessage()
                IMDataBase.getInstance(context).saveMessage(msg, true)
            }
            8 -> {
                //消息返回错误数据
                var msgId: String? = null
                val hintContent = bean.content?.getHintContentBean()
                // The failed message's ID comes from the frame itself, or from the decoded hint
                // content when the frame has no ID.
                if (TextUtils.isEmpty(bean.ID)) {
                    msgId = hintContent?.decodeContent()
                } else {
                    msgId = bean.ID
                }
                wLog("错误的消息数据：${hintContent}>>>msgId：$msgId")
                // Drops the message from the pending-send map, so it is no longer tracked as in
                // flight.
                socketUtil.sMessageMap.remove(msgId)
                val msg = Message()
                msg.message_id = msgId
                msg.msg_status = Constants.SEND_MESSAGE_FAILED
                msg.setChatId(bean.chatID)
                msg.setItem_type(0)
                // With no hint content the code becomes -1, so the non-null assertion below cannot
                // throw.
                val tipType: Int? = hintContent?.type ?: -1
                msg.hint = tipType!!
                // Code 10003 is recorded as sent successfully, and the records after that message
                // ID are queried again.
                if (tipType == 10003) {
                    msg.msg_status = Constants.SEND_MESSAGE_SUCCESS
                    // 10003拉取消息
                    IMDataBase.getInstance(context).updateMessage(msg)
                    StarChatUtil.getInstance().notifyUpdateMessageStatus(msg)
                    if (msgId != null) viewModel.queryMessageRecordsFromMsgId(
                        context,
                        bean.chatID,
                        msgId
                    )
                } else if (tipType == 10009 || tipType == 10010) {
                    //拉取离线消息
                    hintContent?.decodeContent()?.let {
                        // A missing SVE_SEQ reads as 0, which skips the pull; non-JSON hint
                        // content throws and is caught in msgAnalysis.
                        val serverSeq = JSONObject(it).optLong("SVE_SEQ")
                        wLog("拉离线消息 loadOfflineMessage serverSeq：${serverSeq}")
                        if (serverSeq != 0L) {
                            socketUtil.loadOfflineMessage(bean.chatID, serverSeq)
                        }
                    }
                } else {
                    IMDataBase.getInstance(context).updateMessage(msg)
                    StarChatUtil.getInstance().notifyUpdateMessageStatus(msg)
                }
            }
            9 -> {
                socketUtil.processingReceipt(bean)
            }
            10 -> {
                //消息通知
                val b64Msg = bean.content?.decodeMsg()
                var contentStr: String? = null
                b64Msg?.let {
                    val jsonObject = it.toJSONObject()
                    jsonObject?.let { _jsonObject ->
                        _jsonObject.optString("Content")?.let { content ->
                            contentStr = content.fromBase64String()
                        }
                    }
                }
                wLog("通知的-contentStr：$contentStr")
                // Only JSON payloads or one of these four keyword strings reach the receive
                // listener; every other notification is only logged.
                if (isJsonStr(contentStr) == true || "update_button_list" == contentStr || "complaint_info_update" == contentStr || "complaint_lang_change" == contentStr || "flow_complaint_finished" == contentStr) {
                    val message = Message()
                    message.setChatId(bean.chatID)
                    message.setMsg_type(bean.type)
                    // The content type falls back to 3 when the frame carries none.
                    message.setContentType(bean.content?.Type ?: 3)
                    message.setContent(contentStr)
                    StarChatUtil.getInstance().notifyReceiveMessageListener(message)
                }
            }
            13 -> {
                // The receipt is sent before parsing, so a null or non-JSON body still gets
                // acknowledged and then throws into msgAnalysis's catch.
                socketUtil.receipt(bean)
                val b64Msg = bean.content?.decodeMsg()
                val jsonObject = JSONObject(b64Msg)
                if ("player_finished" == jsonObject.optString("msg_type", "")) {
                    //收到机器人结束事件，下次获取机器人自定义自定义参数时重新请求
                    StarChatUtil.getInstance().need_build_new_custom = true
                }
                val message = Message()
                message.setItem_type(2)
                message.setMsg_type(13)
                message.setSeq(bean.seq ?: 0)
                message.setChatId(jsonObject.optString("chat_id", ""))
                message.setSendTime(jsonObject.optLong("time_at", 0))
                message.setContent(b64Msg)
                message.setOwner(MConstant.cusResultBean?.session_id)
                //本地生成msgId-uuid
                var msgId = bean.ID
                // With no server ID, an ID is hashed from the session ID plus a random UUID, so
                // each generated ID is distinct.
                if (TextUtils.isEmpty(msgId)) {
                    msgId = Util.hashKeyForDisk(MConstant.cusResultBean?.session_id + UUID.randomUUID())
                }
                message.message_id = msgId
                IMDataBase.getInstance(context).saveMessage(message, true)
            }
            14 -> {
                socketUtil.receipt(bean)
            }
            15 -> {
                socketUtil.receipt(bean)
                val message = bean.toMessage()
                StarChatUtil.getInstance().notifyReceiveMessageListener(message)
            }
            16 -> {
                socketUtil.receipt(bean)
                val message = Message()
                // The target is the earlier message named by relationSeq (0 when absent) in this
                // chat; only its msg type is rewritten to 16.
                message.setSeq(bean.relationSeq ?: 0)
                message.setChatId(bean.chatID)
                message.setMsg_type(16)
                IMDataBase.getInstance(context).updateMsgType(message)
                StarChatUtil.getInstance().notifyUpdateMessageStatus(message)
            }
            17 -> {
                socketUtil.receipt(bean)
                // Marks each listed seq as read (read_num 1, status 7). Null or non-positive
                // entries are skipped, e.g. [5, 0, 7] updates seqs 5 and 7.
                if (bean.relationSeqs != null && bean.relationSeqs!!.size > 0) {
                    for (i in 0 until bean.relationSeqs?.size!!) {
                        val seq = bean.relationSeqs?.get(i) ?: 0L
                        if (seq > 0) {
                            //seqs已读
                            val message = Message()
                            message.setSeq(seq)
                            message.setChatId(bean.chatID)
                            message.setRead_num(1)
                            message.setMsg_status(7)
                            IMDataBase.getInstance(context).updateMsgStatusAndReadNum(message)
                            StarChatUtil.getInstance().notifyUpdateMessageStatus(message)
                        }
                    }
                }
            }
            // Types 18 and 19 are handled the same way as type 7: receipt, then a direct save.
            18 -> {
                socketUtil.receipt(bean)
                val message = bean.toMessage()
                IMDataBase.getInstance(context).saveMessage(message, true)
            }
            19 -> {
                socketUtil.receipt(bean)
                val message = bean.toMessage()
                IMDataBase.getInstance(context).saveMessage(message, true)
            }
        }
    }

    //获取按服务器时间差校正后的当前时间
    fun getCurrentUtcTime() {
        val currentTimeTamp = System.currentTimeMillis()
        //当前时间戳加上服务器时间差
        val currentUTCTimestamp = currentTimeTamp + (MConstant.timeDifference ?: 0L)
        wLog("获取到当前时间为：$currentUTCTimestamp")
    }

    //构建消息
    private fun buildMessage(bean: MsgInfoBean) {
        // Decoded once and used both as the stored content and as the session's latest-message
        // text.
        var msg = bean.content?.decodeMsg()
        when (bean.type) {
            // A stored copy of the frame marked as sent successfully.
            7 -> {
                val message = bean.toMessage()
                message.setMsg_status(Constants.SEND_MESSAGE_SUCCESS)
                IMDataBase.getInstance(context).saveMessage(message, true)
            }
            13 -> {
                // A JSONException is only printed; unlike resolve's type 13, nothing is saved in
                // that case.
                var jsonObject: JSONObject? = null
                try {
                    jsonObject = msg?.toJSONObject()
                    jsonObject?.let { json ->
                        if ("player_finished" == json.optString("msg_type", "")) {
                            //收到机器人结束事件，下次获取机器人自定义自定义参数时重新请求
                            StarChatUtil.getInstance().need_build_new_custom = true
                        }
                        val message = Message()
                        message.setMsg_status(Constants.SEND_MESSAGE_SUCCESS)
                        message.setItem_type(2)
                        message.setSeq(bean.seq ?: 0)
                        message.setMsg_type(13)
                        message.setChatId(json.optString("chat_id", ""))
                        message.setSendTime(json.optLong("time_at", 0))
                        message.setContent(msg)
                        message.setOwner(MConstant.cusResultBean?.session_id)
                        //本地生成msgId-uuid
                        var msgId = bean.ID
                        if (TextUtils.isEmpty(msgId)) {
                            msgId = Util.hashKeyForDisk(MConstant.cusResultBean?.session_id + UUID.randomUUID())
                        }
                        message.message_id = msgId
                        IMDataBase.getInstance(context).saveMessage(message, true)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            14 -> {
            }
            else -> {
                val message = bean.toMessage()
                message.setItem_type(1)
                message.setMsg_status(Constants.SEND_MESSAGE_SUCCESS)
                //回复引用的消息
                if (bean.replyMsg?.seq == null || bean.replyMsg?.seq != 0L) {
                    message.setReply_seq(bean.relationSeq ?: 0)
                    message.setReply_msg(bean.replyMsg.toReplyMsg())
                }
                // Both writes are queued on mHandler's thread in this order, so they run after
                // this method returns.
                mHandler.post {
                    IMDataBase.getInstance(context).saveMessage(message, true)
                    IMDataBase.getInstance(context).updateSessionNewMsg(message.getChatId(), msg)
                }
            }
        }
    }

    /**
     * Builds the quoted message for a reply, or returns null when there is no quoted bean.
     */
    private fun MsgInfoBean?.toReplyMsg(): Message? {
        return this?.let {
            val message = Message()
            message.setSeq(it.seq ?: 0)
            // Status 2 marks the quoted message with type 16, the same type that type-16 frames
            // write into the database.
            if (it.status != null && 2 == it.status) {
                message.setMsg_type(16)
            }
            message.setContentType(it.content?.Type ?: 0)
            message.setContent(it.content?.decodeMsg())
            message.setSender(it.sender)
            wLog("回复引用的消息:${message.getContent()}")
            message
        }
    }

    /**
     * Cancels any running timer first, so at most one countdown exists. The first tick runs at
     * once and then every 1000 ms; starting from 3 with no reply, the third tick (about two
     * seconds in) reaches 0 and closes the connection.
     */
    fun startHeartOutTimer() {
        stopTimer()
        timer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    // Locks the SocketHelp instance, not the TimerTask, so this check is ordered
                    // against the heartbeat reset in resolve.
                    val timedOut = synchronized(this@SocketHelp) {
                        heartTimeOutTimes--
                        heartTimeOutTimes == 0 && !isHeartBack
                    }
                    if (timedOut) {
                        wLogE("心跳连接超时后主动断开并重连！")
                        //主动调用close
                        socketUtil.closeConnect(false)
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * Called from resolve on the receiving thread as well as from startHeartOutTimer. Cancelling
     * does not interrupt a tick that is already running.
     */
    fun stopTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Builds a new MsgInfoBean on every call and returns its heartbeat encoding.
     */
    fun getHeartbeatMsg(): ByteArray {
        return MsgInfoBean().heartbeatMsg
    }
}
