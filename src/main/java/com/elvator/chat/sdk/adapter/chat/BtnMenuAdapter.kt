/*
 * Lays out a horizontal row of menu buttons, each with an optional icon loaded through Glide, and
 * lengthens the item animation for buttons further along the row.
 */
package com.elvator.chat.sdk.adapter.chat

import android.animation.Animator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.databinding.StarItemCusBtnMenuBinding

class BtnMenuAdapter :
    BaseQuickAdapter<CustomerBtnMenuBean, BaseDataBindingHolder<StarItemCusBtnMenuBinding>>(R.layout.star_item_cus_btn_menu) {

    /**
     * 12 dp converted to pixels once, on first use, because the conversion needs the adapter's
     * context.
     */
    private val dp12 by lazy { ScreenUtils.dp2px(context, 12f) }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemCusBtnMenuBinding>,
        item: CustomerBtnMenuBean
    ) {
        holder.dataBinding?.run {
            model = item
            val position = holder.absoluteAdapterPosition
            root.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Gives the first button a 12 dp left margin and every button a 12 dp right
                // margin, so the row has even 12 dp gaps and edges.
                setMargins(if (position == 0) dp12 else 0, 0, dp12, 0)
            }
            imgIcon.visibility =
                if (TextUtils.isEmpty(item.icon)) {
                    View.GONE
                } else {
                    GlideUtils.imgLoad(imgIcon, item.icon)
                    View.VISIBLE
                }
        }
    }

    override fun startAnim(anim: Animator, index: Int) {
        super.startAnim(anim, index)
        // The duration grows by 200 ms per index, so item 0 gets 800 ms and item 3 gets 1400 ms.
        anim.duration = 800L + 200 * index
    }

}
