/*
 * Loads a page of chat history from the local database and decides whether the server must fill
 * gaps; each path ends either in a getMessageRecords call or in posting the sorted list to
 * liveDataMsgList.
 */
package com.elvator.chat.sdk.vm

import android.content.Context

import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import java.util.LinkedList

/**
 * 获取数据库数据后,判断是否需要再请求服务器数据
 */
suspend fun ChatViewModel.loadHistoryMessages(
    context: Context,
    chatId: String,
    startPos: Int,
    pageSize: Int,
    isDesc: Boolean,
    minSeq: Long,
    lastSeq:Long,
    isNeedSatisfyPage:Boolean //是否需要满足页面
){

    val dbList = IMDataBase.getInstance(context).getMessageList(
        chatId,
        startPos,
        pageSize,
        isDesc,
        minSeq
    )
    WCommonUtil.wLog("从本地查询到的数据："+gson.toJson(dbList))
    // A null or empty local page means nothing is cached for this range, so the whole pageSize is
    // requested from the server and no local list is passed along.
    if (dbList == null || dbList.isEmpty()) {
        //查本地没查询到数据,从服务器取数据
        getMessageRecords(
            context,
            chatId,
            pageSize,
            minSeq,
            lastSeq,
            null,
            isNeedSatisfyPage = isNeedSatisfyPage
        )
        return
    }
    //将匹配的数据返回数据
    WCommonUtil.wLog("从本地查询到的数据："+dbList[0]?.seq)
    //更新消息状态
    val newDbList = updateHistoryMsgStatus(LinkedList(dbList))
    // Sorting by ascending seq puts the smallest seq at index 0, which the minimum-seq check below
    // relies on.
    if (newDbList.size > 1) {
        //进行排序操作
        newDbList.sortWith(MessageSeqComparator())

    }

    //数据大小
    val dbListSize = newDbList.size
    //查询到的本地最小msg_seq
    val dbListMinMsgSeq = newDbList[0].seq

    //判断下最新没消息是否连续
    //下面代码是判断两点  ：1.本次下拉刷新是否是和服务器进行校验 ，2.校验的条件满足就进行下面一个校验
    if (startPos == 0 && lastSeq > 0) {
        //在本地存在但是没有收到的服务器推送的消息大于等于1
        //从后往前找最后一条既非发送失败也非发送中的消息
        var lastSentMsg: Message? = null
        // Scanning from the end finds the newest message that is neither failed nor still sending;
        // if there is none, the gap is measured from seq 0.
        for (i in newDbList.size - 1 downTo 0 step 1) {
            if (Constants.SEND_MESSAGE_FAILED != newDbList[i].msg_status
                && Constants.SEND_MESSAGE_LOADING != newDbList[i].msg_status) {
                lastSentMsg = newDbList[i]
                break
            }

        }
        // Counts the seqs the server has beyond the local copy; for example, lastSeq 50 and a
        // newest sent seq of 45 give 5 messages to fetch.
        var num = lastSeq - (lastSentMsg?.seq ?: 0L)
        if (num > 0) {
            getMessageRecords(
                context,
                chatId,
                num.toInt(),
                minSeq,
                lastSeq,
                newDbList,
                isNeedSatisfyPage = isNeedSatisfyPage
            )

            return
        }
    }
    //进行原有逻辑判断：
    //1.首先判断本地最小MinMsgSeq数是否> MsgSeq
    //2.其次判断 本地没有查询到的数据+（请求刷新获生成的item[允许数据库最多存在多少条]）数是否>请求刷新生成的item[允许数据库最多存在多少条]
    //3.(1和2是且的关系,为false时直接进行回调) 3.左右前面条件满足后便向服务器请求

    if (dbListMinMsgSeq > minSeq) {
        //从服务器获取没查询到的数据
        if (dbListSize < pageSize) {
            // Requests only the shortfall, ending just below the oldest local seq: pageSize 20
            // with 12 local rows whose minimum seq is 31 asks for 8 messages up to seq 30.
            val unQueryCount = pageSize - dbListSize
            getMessageRecords(
                context,
                chatId,
                unQueryCount,
                minSeq,
                dbListMinMsgSeq - 1,
                newDbList,
                isNeedSatisfyPage = isNeedSatisfyPage
            )
        } else {
            //数据库查到的数据不少于刷新最大条数
            //直接返回数据
            liveDataMsgList.postValue(newDbList)
        }
    } else {
        liveDataMsgList.postValue(newDbList)
    }

}
