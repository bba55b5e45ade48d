package com.elvator.chat.sdk.vm

import android.content.Context
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.NetWorkStatusCode
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.RobotWelcomeRequestBean
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.http.result.LoadOldMsg

/** The form FetchIdentityBind and FetchSessionsInfo use: runs [success] on the response's data when it succeeded. */
internal inline fun <T> onSuccess(response: BaseResponse<T>, success: (T?) -> Unit): BaseResponse<T> =
    response.onSuccess(success)

/** 已读上报 of the given messages of a chat (api/message/read-receipt). */
internal fun ChatViewModel.messageReadReceiptRequest(chatId: String?, names: List<String>?): suspend () -> BaseResponse<*> = {
    rqMap.clear()
    rqMap["chat_id"] = chatId ?: ""
    rqMap["names"] = names ?: emptyList<String>()
    netWorkApi.messageReadReceipt(rqMap.body(true))
}

/** 清除未读角标 of a chat (DELETE api/message/unread). */
internal fun ChatViewModel.messageUnreadRequest(chatId: String): suspend (ApiClient) -> BaseResponse<*> = {
    rqMap.clear()
    rqMap["chat_id"] = chatId
    netWorkApi.messageUnread(rqMap.body(true))
}

/** Asks for the welcome message of the entry the chat was opened from (customer/push/welcome/msg). */
internal fun ChatViewModel.pushWelcomeRequest(chatId: String?, entryCode: String?): suspend () -> BaseResponse<*> = {
    netWorkApiOpenGateway.pushWelcome(RobotWelcomeRequestBean(chat_id = chatId, entry_code = entryCode).body(true))
}

private suspend fun ChatViewModel.chatRecords(chatId: String?, msgIds: List<String>) = fetchRequest {
    rqMap.clear()
    rqMap["chat_id"] = chatId ?: ""
    rqMap["msg_ids"] = msgIds
    netWorkApi.queryMessageRecordsFromMsgId(rqMap.body(true))
}

/** Pulls the records from the given messages on (api/message/chat/records) and stores the new ones, telling the open chat. */
internal fun queryMessageRecordsFromMsgIdRequest(
    chatId: String?, msgIds: List<String>, model: ChatViewModel, context: Context?
): suspend () -> BaseResponse<List<LoadOldMsg>> = {
    model.chatRecords(chatId, msgIds).onSuccess { list ->
        val db = IMDataBase.getInstance(context ?: ChatApplication.INSTANT)
        list?.forEach { if (db.isCanSave(it.seq, it.id)) db.saveMessage(it.toMessage(), true) }
    }
}

/** Looks a message up on the server; the callback gets its record, or null when the server has none. */
internal fun queryMessageRecordsCallbackRequest(
    chatId: String?, msgId: String, model: ChatViewModel, callback: (LoadOldMsg?) -> Unit
): suspend () -> BaseResponse<List<LoadOldMsg>> = {
    model.chatRecords(chatId, listOf(msgId))
        .onSuccess { list -> callback(list?.firstOrNull { it.id == msgId }) }
        .onFailure { callback(null) }
}

/** 点赞(1)/踩(2) of a robot answer (customer/flow/like); the callback gets the type now set, or null on failure. */
internal fun msgLikeOrStepOnRequest(
    msgId: String?, flowId: Int?, nodeId: Int?, chatId: String?, type: Int,
    model: ChatViewModel, callback: (Int?) -> Unit
): suspend () -> BaseResponse<*> = {
    model.rqMap.clear()
    model.rqMap["msg_id"] = msgId ?: ""
    model.rqMap["chat_id"] = chatId ?: ""
    flowId?.let { model.rqMap["flow_id"] = it }
    nodeId?.let { model.rqMap["node_id"] = it }
    model.rqMap["type"] = type
    fetchRequest { model.netWorkApiOpenGateway.customerLike(model.rqMap.body(true)) }
        .onSuccess { callback(type) }
        .onFailure { callback(null) }
}

/** The like state of a robot answer (customer/flow/like/info). */
internal fun msgLikeInfoRequest(msgId: String?, model: ChatViewModel, callback: (Int?) -> Unit): suspend () -> BaseResponse<*> = {
    model.rqMap.clear()
    model.rqMap["msg_id"] = msgId ?: ""
    fetchRequest { model.netWorkApiOpenGateway.customerLikeInfo(model.rqMap.body(true)) }
        .onSuccess { callback(it?.like_type) }
}

/** A rating was stored: the callback gets the success code. */
internal fun submitCommentCallback(callback: (Int?, String?) -> Unit): (Any?) -> Unit = {
    callback(NetWorkStatusCode.SUCCESS, null)
}

/** The robot's rating was stored: the callback gets the success code. */
internal fun submitRobotCallback(callback: (Int?, String?) -> Unit): (Any?) -> Unit = {
    callback(NetWorkStatusCode.SUCCESS, null)
}

/** An auto-flow card's answer was stored: the callback gets the success code. */
internal fun submitMsgViewCallback(callback: (Int?) -> Unit): (Any?) -> Unit = {
    callback(NetWorkStatusCode.SUCCESS)
}

/** A message click was reported; its answer carries nothing. */
internal val customerClickMsgCallback: (Any?) -> Unit = { WCommonUtil.wLog("消息点击已上报") }

/** A menu click was reported; the server answers it in the chat itself. */
internal fun customerClickMenuOnSuccess(model: ChatViewModel, chatId: String): (Any?) -> Unit = {
    WCommonUtil.wLog("菜单点击已上报：$chatId")
}

/** Transferred to a human: the chat's menu and state change, so both are loaded again. */
internal fun ChatViewModel.transferHumanSuccess(chatId: String): (Any?) -> Unit = {
    customerBottomBtn(chatId)
}
