/*
 * Binds SpeechItem options as text rows. The label falls back from name to text to an empty
 * string, and a trailing arrow icon is shown unless node_num is exactly 0.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding

class RobotSpeechAdapter :
    BaseQuickAdapter<SpeechItem, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {

    private val drawableEnd by lazy {
        ContextCompat.getDrawable(
            context,
            R.mipmap.star_ic_robot_right
        )
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>, item: SpeechItem) {
        // Example: with three items, the row at position 1 starts with "2."; a single item gets no
        // number.
        val index = if (data.size > 1) "${holder.absoluteAdapterPosition + 1}." else ""
        val binding = holder.dataBinding
        if (binding != null) {
            binding.tvName?.apply {
                this.text = "${index}${item.name ?: item.text ?: ""}"
                // A null node_num still shows the arrow; only the value 0 removes it.
                val endDrawable = if (item.node_num == null || item.node_num != 0) drawableEnd else null
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, endDrawable, null)
            }
        }
    }
}
