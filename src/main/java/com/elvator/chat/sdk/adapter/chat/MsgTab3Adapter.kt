/*
 * Lays out tabs as fixed-width cards, each holding its own nested list of card items rendered by
 * MsgListAdapterV2. setNewInstance records the largest item count across all tabs before binding,
 * and convert passes it to every nested list so all cards reserve the same minimum height.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.MsgTabItemBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.databinding.StarItemMsgTab3Binding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 消息列表下面的Tab条  TabLayout消息卡片
 */
class MsgTab3Adapter constructor(
    private val activity: Activity,
    private val viewModel: ChatViewModel?,
    /** 上面一条消息，Tab消息 */
    private val msg: Message,
    /** 卡片业务类型 */
    private val businessType: String?,
) :
    BaseQuickAdapter<MsgTabItemBean, BaseDataBindingHolder<StarItemMsgTab3Binding>>(R.layout.star_item_msg_tab3) {

    /**
     * Largest items size over the current tabs; for example, tabs with 3, 5 and null items give 5,
     * and a null or empty list gives 0.
     */
    private var maxItemSize = 0

    private val contentMaxWidth by lazy { ScreenUtils.dp2px(context, 239f) }
    private val dp8 by lazy { ScreenUtils.dp2px(context, 8f) }

    override fun setNewInstance(list: MutableList<MsgTabItemBean>?) {
        // Computed before super.setNewInstance so the value is ready when the rows are bound.
        maxItemSize = list?.maxOfOrNull { it.items?.size ?: 0 } ?: 0
        super.setNewInstance(list)
    }


    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemMsgTab3Binding>,
        item: MsgTabItemBean
    ) {

        holder.dataBinding?.run {
            val index = holder.absoluteAdapterPosition
            // 设置固定宽度与左右间距
            root.layoutParams = ViewGroup.MarginLayoutParams(root.layoutParams).apply {
                width = contentMaxWidth
                // The first card gets 8dp on both sides and the rest only an end margin, so
                // neighbouring cards sit 8dp apart.
                marginStart = if (index == 0) dp8 else 0
                marginEnd = dp8
            }
            model = item
            // Tab内的问题列表
            val listAdapter = MsgListAdapterV2(activity, viewModel, msg, businessType)
            listAdapter.setMaxSize(maxItemSize)
            // Attached before setNewInstance because that call reads the adapter's recyclerView to
            // set the minimum height, and setMaxSize has to come before both.
            rv.adapter = listAdapter
            listAdapter.setNewInstance(item.items)
        }

    }

}
