/*
 * Loads older records for a chat and merges them into a list of local messages. Type 16 items mark
 * matching messages as type 16, both in the list and in the database. Other new items are
 * converted, saved and appended. The list is then sorted by seq. If the page is still short,
 * model.getMessageRecords is called again below the seq of the last counted item, with the list
 * passed along; otherwise the list is posted to liveDataMsgList.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithMsgFailure
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.LoadOldMsg
import java.util.LinkedList
import kotlin.jvm.internal.Ref

internal suspend fun loadMessageRecords(
    model: ChatViewModel,
    chatId: String,
    lastSeq: Long,
    rqSize: Ref.IntRef,
    isDesc: Boolean,
    historyMessages: LinkedList<Message>?,
    pageSize: Int,
    isNeedSatisfyPage: Boolean,
    minSeq: Long,
    context: Context,
    dataList: ArrayList<Message>
) = fetchRequest { fetchMessageRecords(model, chatId, lastSeq, rqSize, isDesc) }
    .onWithMsgFailure {
        it?.toast()
        // On failure, observers still receive the list the caller passed in, which may be null.
        model.liveDataMsgList.postValue(historyMessages)
    }
    .onSuccess {
        // A null list starts a fresh one, so later steps never handle null.
        val historyMsg = historyMessages ?: LinkedList()

        it?.items?.run {
            if (isNotEmpty()) {
                // Items of type 14 or 17 are dropped before any other processing.
                val freeTypeMsg = filter { fm -> !(14 == fm.type || 17 == fm.type) }

                var firstSeq = 0L
                if (historyMsg.size > 0) {
                    firstSeq = historyMsg[0].seq
                }

                val relationMsg = freeTypeMsg.filter { fm -> fm.type == 16 }

                // Mark the referenced messages as relation messages, locally and in the database
                relationMsg.forEach { ralationChatType ->
                    val relationSeq = ralationChatType.relation_seq ?: 0L
                    // firstSeq is read before this page's sort. The list is updated only when
                    // firstSeq is at least 1 and not above the referenced seq. The database update
                    // below runs for every relation item, using seq 0 when relation_seq is null.
                    if (1 <= firstSeq && firstSeq <= relationSeq) {
                        // Matches a message whose seq equals relationSeq, whose msg_type is not
                        // already 16, and whose status is neither failed nor loading.
                        val index = historyMsg.indexOfFirst {
                            !((relationSeq != it.seq
                                    || it.msg_type == 16
                                    || Constants.SEND_MESSAGE_FAILED == it.msg_status
                                    || Constants.SEND_MESSAGE_LOADING == it.msg_status) &&
                                    (relationSeq != it.seq
                                            || (it.msg_type == 16)
                                            || Constants.SEND_MESSAGE_FAILED == it.msg_status
                                            || Constants.SEND_MESSAGE_LOADING == it.msg_status))
                        }

                        if (index > -1) {
                            val message = historyMsg[index]
                            message.msg_type = 16
                            historyMsg[index] = message
                        }
                    }

                    val reMessage = Message()
                    reMessage.seq = relationSeq
                    reMessage.msg_type = 16
                    reMessage.chatId = ralationChatType.chat_id
                    IMDataBase.getInstance(ChatApplication.INSTANT).updateMsgType(reMessage)
                }

                val beforeCount = historyMsg.size
                // A fetched item is kept only if the database says it can be saved and no entry in
                // dataList has the same message id. Content types 2 and 3 are reformatted before
                // saving.
                freeTypeMsg.filter { fm -> 16 != fm.type }.forEach { fm: LoadOldMsg ->
                    val isCanSave = IMDataBase.getInstance(context).isCanSave(fm.seq, fm.id)
                    val indexMsg = dataList.indexOfLast { msg -> fm.id == msg.message_id }
                    WCommonUtil.wLog("${fm.seq} 是否存在当前列表：$isCanSave" + ">>>$indexMsg")

                    if (isCanSave && indexMsg == -1) {
                        var message = fm.toMessage()
                        if (2 == message?.contentType || 3 == message?.contentType) {
                            message = model.control.formattingData(message!!)
                        }

                        historyMsg.add(message!!)
                        IMDataBase.getInstance(context).saveMessage(message, false, true)
                    }
                }
                val afterCount = historyMsg.size
                val freeChatLumpCount = afterCount - beforeCount

                WCommonUtil.wLog("pageSize:$pageSize>>>新增有效数据：$freeChatLumpCount>>>isNeedSatisfyPage:$isNeedSatisfyPage")

                if (historyMsg.size > 1) {
                    historyMsg.sortBy { it.seq }
                }

                // Example: pageSize 20 and total 8 give resultPageSize 12. The next request then
                // starts just below the seq of item total - 1.
                val resultPageSize = pageSize - it!!.total
                val currPageSeq = this[it.total - 1].seq

                // Example: afterCount 12 with 5 newly added and pageSize 20 gives minPageSize 15.
                // With currPageSeq 100 and minSeq 0, another 20 are requested below 99, and the
                // flag stays on only while currPageSeq exceeds 30.
                if (isNeedSatisfyPage && afterCount < 20) {
                    val minPageSize = pageSize - freeChatLumpCount
                    if (minPageSize > 0) {
                        if (currPageSeq > minSeq) {
                            model.getMessageRecords(context, chatId, 20, minSeq, currPageSeq - 1, historyMsg, isNeedSatisfyPage = (currPageSeq > 30))
                            // Returning here skips the post below, leaving it to the recursive
                            // call.
                            return@onSuccess
                        }
                    }
                } else {
                    if (resultPageSize > 0) {
                        if (currPageSeq > minSeq) {
                            model.getMessageRecords(context, chatId, resultPageSize, minSeq, currPageSeq - 1, historyMsg)
                            return@onSuccess
                        }
                    }
                }
            }
        }

        // Reached when items are null or empty, or when no further page is needed.
        model.liveDataMsgList.postValue(historyMsg)
    }
