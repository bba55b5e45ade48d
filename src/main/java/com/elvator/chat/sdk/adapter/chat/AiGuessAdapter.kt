/*
 * Binds a numbered list of GuessYouBean titles and opens the matching entry through JumpUtils when
 * a row is tapped.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.GuessYouBean
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding

class AiGuessAdapter :
    BaseQuickAdapter<GuessYouBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>,
        item: GuessYouBean
    ) {
        holder.dataBinding?.run {
            // Numbers rows from 1 by adapter position, so position 0 with title "Help" shows
            // "1.Help", and a null title leaves just "1.".
            tvName.text = "${holder.absoluteAdapterPosition + 1}." + (item.title ?: "")
            root.setOnClickListener {
                // Each tap jumps with entry type 2 and the row's data_id.
                JumpUtils.jump(EntryConfigBean(type = 2, data_id = item.data_id))
            }
        }
    }
}
