/*
 * Stores the checked flag for one glossary entry of a message's comment, in chatControl.commentMap
 * under the message id.
 */
package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.common.listener.CommentGlossaryBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message

/**
 * 功能：更新词条选中状态
 */
class CommentGlossaryCallback(
    private val chatControl: ChatControl,
    private val message: Message,
    private val commentBean: MsgContentBean
) : CommentGlossaryBackListener {
    override fun onBackListener(position: Int, isCheck: Boolean) {

        // 本地缓存里面获取不到就直接用Bean
        chatControl.commentMap.get(message.message_id) ?: chatControl.commentMap.put(
            message.message_id,
            commentBean
        )
        val bean = chatControl.commentMap.get(message.message_id)

        // 更新词条选中状态
        bean?.commentGlossaryConfigList?.get(position)?.check = isCheck
        WCommonUtil.wLog("更新词条选中状态seq:${message.seq}>>position:${position}>>：${chatControl.gson.toJson(commentBean)}")
    }
}
