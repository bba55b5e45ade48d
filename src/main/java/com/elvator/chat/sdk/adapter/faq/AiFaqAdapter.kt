/*
 * Binds AI FAQ entries into numbered title rows and opens FaqDetailsActivity for a tapped entry.
 * The adapter's isShowCustomer and entryCode are forwarded as they stand at tap time.
 */
package com.elvator.chat.sdk.adapter.faq

import android.annotation.SuppressLint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.AiFaqListBean
import com.elvator.chat.sdk.databinding.StarItemAiFaqBinding

class AiFaqAdapter : BaseQuickAdapter<AiFaqListBean, BaseDataBindingHolder<StarItemAiFaqBinding>>(R.layout.star_item_ai_faq) {

    var isShowCustomer = false//是否需要显示人机转换

    var entryCode: String? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemAiFaqBinding>, item: AiFaqListBean) {
        val viewDataBinding= holder.dataBinding ?: return
        // Numbering follows the row's absolute position, so position 0 shows "1. title".
        viewDataBinding.tvTitle.text = "${holder.absoluteAdapterPosition + 1}. ${item.title}"
        viewDataBinding.root.setOnClickListener {
            // The item's id is passed for both id arguments.
            FaqDetailsActivity.start(context, item.id,item.id, 1, item.title, 0, isShowCustomer, null,entryCode)
        }
    }


}
