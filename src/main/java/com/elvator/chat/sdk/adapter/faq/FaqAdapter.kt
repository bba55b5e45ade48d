/*
 * Binds FAQ category rows. A next arrow shows only for items whose is_have is 1, and only those
 * rows open FaqDetailsActivity with the item's children.
 */
package com.elvator.chat.sdk.adapter.faq

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.databinding.StarItemFaqBinding

class FaqAdapter : BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarItemFaqBinding>>(R.layout.star_item_faq) {

    var isShowCustomer = false//是否需要显示人机转换
    var entryCode: String? = null

    override fun convert(holder: BaseDataBindingHolder<StarItemFaqBinding>, item: FaqBean) {
        val viewDataBinding = holder.dataBinding ?: return
        // Called on every bind, before name is read.
        item.toFormat()
        viewDataBinding.tvTitle.text = item.name
        val showArro = item.is_have == 1
        viewDataBinding.imgNext.visibility = if (showArro) View.VISIBLE else View.GONE
        viewDataBinding.root.setOnClickListener {
            // Rows without the arrow ignore taps.
            if (showArro) {
                // A null category_id falls back to the item's own id, e.g. id 7 with no category
                // gives 7.
                val categoryId = if (item.category_id != null) item.category_id!! else item.id
                FaqDetailsActivity.start(context, categoryId, item.id, item.is_faq, item.name, 0, isShowCustomer, item.children,entryCode)
            }
        }
    }


}
