/*
 * Binds one tab's list of card items, marking the first three rows with their own icons instead of
 * numbers, and routes row taps the same way as MsgListAdapter. The owner sets maxSize before
 * calling setNewInstance, which then gives the attached RecyclerView a minimum height of maxSize
 * rows of 36dp. convert fills each row's text, start and end icons and click listener, and
 * clickJump either opens a target chosen by jump_type or reports the click through ChatViewModel
 * with the parent message's ids and businessType.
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
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * MsgTab
 */
class MsgListAdapterV2 constructor(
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


    /** 最大Item数量 */
    private var maxSize: Int = 0

    /**
     * Loaded lazily on first bind and shared by every row rather than fetched per row.
     */
    private val drawableEnd: Drawable? by lazy { ContextCompat.getDrawable(context, R.mipmap.star_ic_robot_right) }
    private val drawableStartTop1: Drawable? by lazy { ContextCompat.getDrawable(context, R.mipmap.star_ic_top1) }
    private val drawableStartTop2: Drawable? by lazy { ContextCompat.getDrawable(context, R.mipmap.star_ic_top2) }
    private val drawableStartTop3: Drawable? by lazy { ContextCompat.getDrawable(context, R.mipmap.star_ic_top3) }
    /**
     * Icons for positions 0, 1 and 2, indexed directly by adapter position in convert, so the list
     * must keep these three entries in this order.
     */
    private val drawableTopArr: ArrayList<Drawable?> by lazy {
        arrayListOf(drawableStartTop1, drawableStartTop2, drawableStartTop3)
    }

    /**
     * Height of one row in pixels, converted once from 36dp, used to compute the list's minimum
     * height.
     */
    private val dp36: Int by lazy { ScreenUtils.dp2px(context, 36f) }

    /**
     * Takes effect only on the next setNewInstance call, which is where the height is applied, so
     * it must be called first.
     */
    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }

    override fun setNewInstance(list: MutableList<ContentListItemBean>?) {
        super.setNewInstance(list)
        WCommonUtil.wLog("设置列表高度-$maxSize")
        // Example: maxSize 5 gives a minimum height of 5 × dp36, the pixel size of 180dp, while
        // zero or a negative value resets it to 0; this reads the adapter's recyclerView, so the
        // adapter has to be attached before this call, as MsgTab3Adapter does.
        if (maxSize > 0) {
            recyclerView.minimumHeight = dp36 * maxSize
        } else {
            recyclerView.minimumHeight = 0
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>,
        item: ContentListItemBean
    ) {

        holder.dataBinding?.run {
            val index = holder.absoluteAdapterPosition
            // Positions 0 to 2 get no number prefix because they show an icon instead; position 3
            // shows "4." and later rows continue from there.
            val num = when {
                index < 3 -> ""
                else -> "${index + 1}."
            }
            tvName.text = num + (item.text ?: "")
            tvName.setTextColor(ContextCompat.getColor(context, R.color.star_303133))

            val start = when {
                // index is below 3 in this branch, so it always stays inside drawableTopArr.
                index < 3 -> drawableTopArr[index]
                else -> null
            }
            // Both start and end icons are set on every bind, null included, so a recycled row
            // never keeps an icon from its previous item; items whose num is null or 0 get no end
            // arrow.
            val end = when {
                item.num == null || item.num == 0 -> null
                else -> drawableEnd
            }
            // 添加底部丰富消息提示
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                start,
                null,
                end,
                null
            )

            // 底部消息点击
            root.setOnClickListener { clickJump(item) }
        }

    }

    private fun clickJump(bean: ContentListItemBean) {
        // Same mapping as MsgListAdapter: 2 to 7 open a target, and anything else, including null,
        // only reports the click.
        when (bean.jump_type) {

            // 人工
            2 -> {
                viewModel?.transferHuman(msg.chatId)
            }

            // 调用API评论接口
            3 -> {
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
                // The request combines the parent message's chatId, message_id and seq with the
                // tapped item's fields and is dropped when viewModel is null.
                viewModel?.customerClickMsg(request)
            }
        }

    }

}
