/*
 * Binds comment glossary tags as checkboxes. When type is 1 they are locked and greyed. Otherwise
 * they are tappable, and each change is written to the tag and passed to the listener with the row
 * position.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.common.listener.CommentGlossaryBackListener
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBinding

class CommentGlossaryAdapter(
    private val type: Int? = null,//1代表不能选择
    private val callback: CommentGlossaryBackListener? = null
) :
    BaseQuickAdapter<CommentGlossaryBean, BaseDataBindingHolder<StarItemCommentGlossaryBinding>>(
        R.layout.star_item_comment_glossary
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemCommentGlossaryBinding>,
        item: CommentGlossaryBean
    ) {
        item.run {
            holder.dataBinding?.let {
                it.model = item
                it.checkbox.apply {
                    // Type 1 disables the checkbox and sets no change listener, so nothing is
                    // reported for these rows.
                    if (type == 1) {
                        isEnabled = false
                        setBackgroundResource(R.drawable.star_shape_f8f9fb_3dp)
                        setTextColor(ContextCompat.getColor(context, R.color.star_606266))
                    } else {
                        setOnCheckedChangeListener { _, isChecked ->
                            check = isChecked
                            callback?.onBackListener(holder.absoluteAdapterPosition, isChecked)
                        }
                        isEnabled = true
                        setBackgroundResource(R.drawable.star_cb_selector)
                    }
                }
            }
        }
    }
}
