/*
 * Lists FAQ search results with the search term highlighted and reports each tapped question as a
 * click event through ChatViewModel.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarItemChatFaqBinding
import com.elvator.chat.sdk.vm.ChatViewModel

class ChatFaqSearchAdapter(
    private val viewModel: ChatViewModel?
) :
    BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarItemChatFaqBinding>>(R.layout.star_item_chat_faq) {

    /**
     * Text highlighted in each question; it is read at bind time, so a change affects only rows
     * bound afterwards.
     */
    var searchKey: String? = null

    /**
     * Chat id sent with each click report; it is read when a row is tapped, not when the row is
     * bound.
     */
    var chatId: String? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemChatFaqBinding>, item: FaqBean) {
        holder.dataBinding?.run {
            tvTitle.text =
                WCommonUtil.stringToHighLight(item.question, searchKey, "#217DFF")
            root.setOnClickListener {
                // Reports one FAQ click with origin type "1", the fixed text id "faq_search_click"
                // and the question as its content.
                viewModel?.customerClickMsg(
                    MsgClickRequest(
                        chatId = chatId,
                        originId = item.id,
                        originType = "1",
                        clickCount = 1L,
                        textId = "faq_search_click",
                        content = item.question
                    )
                )
            }
        }
    }
}
