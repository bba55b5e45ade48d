/*
 * Binds a numbered list of card items under a chat message and turns a tap on a row into an action
 * chosen by the item's jump_type. convert writes each row's text, colour and end arrow and
 * installs a click listener. clickJump then does one of several things: calls into ChatViewModel,
 * opens a dialog, a web page or a FAQ screen, or reports the click with ids taken from the parent
 * message msg and the adapter's businessType.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * NormalMsg消息卡片列表适配器
 */
class MsgListAdapter constructor(
    private val activity: Activity,
    private val viewModel: ChatViewModel?,
    /** 上面一条消息，Tab消息 */
    private val msg: Message,
    /** 卡片业务类型 */
    private val businessType: String?,
) :
    BaseQuickAdapter<ContentListItemBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(
        R.layout.star_item_robot_speech,
    ) {

    /**
     * Loaded on first use and then shared by every row, so the resource lookup runs once and only
     * after the adapter has a context.
     */
    private val drawableEnd: Drawable? by lazy { ContextCompat.getDrawable(context, R.mipmap.star_ic_robot_right) }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>,
        item: ContentListItemBean
    ) {

        // The end icon is set, or cleared with null, on every bind because rows are recycled and
        // would otherwise keep an arrow from an earlier item; items whose num is null or 0 show no
        // arrow.
        holder.dataBinding?.run {
            // Rows are numbered from 1 by absolute position, so the row at position 0 with text
            // "Reset" shows "1.Reset"; a null text leaves only "1.".
            tvName.text = "${holder.absoluteAdapterPosition + 1}." + (item.text ?: "")
            tvName.setTextColor(ContextCompat.getColor(context, R.color.star_217DFF))

            // 添加底部丰富消息提示
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                if (item.num == null || item.num == 0) null else drawableEnd,
                null
            )

            // 底部消息点击
            root.setOnClickListener { clickJump(item) }
        }

    }

    /**
     * 点击
     */
    private fun clickJump(bean: ContentListItemBean) {
        // A null jump_type or any value outside 2 to 7 falls through to else, which only reports
        // the click.
        when (bean.jump_type) {
            // 人工
            2 -> {
                // Without a viewModel the transferHuman call is skipped; the parent message's
                // chatId identifies the conversation.
                viewModel?.transferHuman(msg.chatId)
            }

            // 调用API评论接口
            3 -> {
                // The dialog is only shown when a viewModel exists, because it is passed into the
                // dialog.
                viewModel?.let { CommentDialog(activity, msg.chatId, it).show() }
            }

            // 网页链接
            4 -> PublicWebActivity.start(null, bean.link, null, false, null)

            // 活动
            5 -> JumpUtils.jump(-1, bean.link)

            // 常见问题-问题
            6 -> FaqDetailsActivity.start(context, null, bean.data_id, 1, null, 2, null, null, null)

            // 常见问题-FAQ
            7 -> FaqDetailsActivity.start(context, bean.data_id ?: 0, null, null, null, 3, null, null, null)

            else -> {
                // 卡片信息点击计数，提交服务器
                val request = MsgClickRequest(
                    msgId = msg.chatId,
                    data_id = bean.data_id,
                    ext = bean.ext,
                    message_id = msg.message_id,
                    seq = msg.seq,
                    type = bean.type,
                    q = bean.text,
                    business_type = businessType,
                )
                // The request mixes ids of the parent message (chatId, message_id, seq) with the
                // tapped item's data_id, ext, type and text, and is dropped when viewModel is
                // null.
                viewModel?.customerClickMsg(request)
            }
        }
    }

}
