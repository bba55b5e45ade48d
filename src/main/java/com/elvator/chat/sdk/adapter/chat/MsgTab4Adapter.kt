/*
 * Shows a row of tab buttons, keeps one checked at a time and reports the chosen position through
 * callback. checkedTabIndex decides which row is checked when bound. switchTab unchecks the
 * previously remembered RadioButton, checks the new one, stores it and calls callback with the
 * position.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.MsgTabItemBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarItemMsgTabBinding

/**
 * 消息列表下面的Tab条
 */
class MsgTab4Adapter constructor(private val callback: (tabIndex: Int) -> Unit) :
    BaseQuickAdapter<MsgTabItemBean, BaseDataBindingHolder<StarItemMsgTabBinding>>(R.layout.star_item_msg_tab) {

    private val dp12 by lazy { ScreenUtils.dp2px(context, 12f) }

    /**
     * 选中的索引
     */
    var checkedTabIndex = 0

    private var lastPosition = 0
    /**
     * The button last checked by switchTab, which unchecks it when another tab is chosen.
     */
    private var lastRadioButton: RadioButton? = null

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemMsgTabBinding>,
        item: MsgTabItemBean
    ) {

        holder.dataBinding?.run {
            model = item
            val index = holder.absoluteAdapterPosition
            // 设置padding
            when {
                // setPadding takes absolute left and right, so the RTL branch mirrors the values:
                // left to right, the first tab gets 12dp on the left and every tab 12dp on the
                // right, while in RTL the first tab's extra 12dp moves to the right.
                !MConstant.isRTL() -> root.setPadding(
                    if (index == 0) dp12 else 0,
                    0,
                    dp12,
                    0
                )

                else -> root.setPadding(
                    dp12,
                    0,
                    if (index == 0) dp12 else 0,
                    0
                )

            }
            // radioButton点击
            // Rebinding the selected row calls switchTab again, so the callback fires on every
            // bind of that row.
            if (index == checkedTabIndex) {
                switchTab(radioButton, index, item)
            } else {
                // Other rows are unchecked explicitly because a recycled view may still be checked
                // from another tab.
                radioButton.isChecked = false
            }

            radioButton.setOnClickListener {
                // A RadioButton click checks the button before the listener runs, so a tap on any
                // tab, including the one already selected, reaches switchTab.
                if (radioButton.isChecked) {
                    switchTab(radioButton, index, item)
                }
            }

        }

    }

    private fun switchTab(
        lastRadioButton: RadioButton,
        position: Int,
        bean: MsgTabItemBean
    ) {
        WCommonUtil.wLog("切换Tab-position:$position--checkedTabIndex：$checkedTabIndex")
        // Updated before callback runs, so a callback that reads checkedTabIndex sees the new
        // position.
        checkedTabIndex = position
        this.lastRadioButton?.isChecked = false
        lastRadioButton.isChecked = true
        this.lastRadioButton = lastRadioButton
        // 切换
        callback(position)
        lastPosition = position
    }

}
