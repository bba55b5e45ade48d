/*
 * Binds each EmojiItemBean into one grid cell, sizing the cell from spanCount and isSystemEmoji
 * before handing the item to the layout's data binding. When item.isHttpEmoji() is true, the image
 * is loaded from emoji_url and the loaded image's width and height are written back onto the item.
 * Pixel sizes are converted from dp lazily, on first use during binding.
 */
package com.elvator.chat.sdk.adapter.emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.EmojiItemBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.view.ImageLoadView
import com.elvator.chat.sdk.databinding.StarVliveFaceGridItemBinding

/**
 * Emoji列表Adapter
 */
class EmojiAdapter(
    var isSystemEmoji:Boolean? = null,
    // 当前用于 ui 显示 4 或 5，默认 4
    var spanCount: Int = 4
) : BaseQuickAdapter<EmojiItemBean, BaseDataBindingHolder<StarVliveFaceGridItemBinding>>(R.layout.star_vlive_face_grid_item) {

    /**
     * Each dp value is converted once and then reused for every bound cell.
     */
    private val dp48 by lazy { ScreenUtils.dp2px(context, 48f) }
    private val dp80 by lazy { ScreenUtils.dp2px(context, 80f) }
    private val dp60 by lazy { ScreenUtils.dp2px(context, 60f) }
    private val dp13 by lazy { ScreenUtils.dp2px(context, 13f) }
    private val dp52 by lazy { ScreenUtils.dp2px(context, 52f) }
    private val dp72 by lazy { ScreenUtils.dp2px(context, 72f) }

    override fun convert(holder: BaseDataBindingHolder<StarVliveFaceGridItemBinding>, item: EmojiItemBean) {
        val dataBinding = holder.dataBinding
        dataBinding?.let {
            // With 5 columns the cell and image are both 60dp square; any other spanCount uses an
            // 80dp image, with a 48dp cell for system emoji and an 80dp cell otherwise.
            if (spanCount == 5) {
                it.rootView.layoutParams.height = dp60
                it.imgEmoji.layoutParams.width = dp60
                it.imgEmoji.layoutParams.height = dp60
            } else {
                it.rootView.layoutParams.height = if (isSystemEmoji == true) dp48 else dp80
                it.imgEmoji.layoutParams.width = dp80
                it.imgEmoji.layoutParams.height = dp80
            }
            // Both branches set the margin because holders are recycled: without the reset, a
            // reused cell would keep the 13dp bottom margin.
            if (isSystemEmoji != true) {
                ScreenUtils.setMargin(it.rootView, 0, 0, 0, dp13)
            } else {
                ScreenUtils.setMargin(it.rootView, 0, 0, 0, 0)
            }
            if (item.isHttpEmoji()) {
                // The callback mutates the bound item, so its stored width and height come from
                // the image that actually loaded.
                it.imgEmoji.setImgInfoListener(object : ImageLoadView.ImgInfoListener {
                    override fun onImgInfo(width: Int, height: Int) {
                        item.setWidth(width)
                        item.setHeight(height)
                    }
                })
                it.imgEmoji.setDisableLoading()
                GlideUtils.imgLoad(it.imgEmoji, item.emoji_url, 0f, R.drawable.star_f5f6fa_8dp, true)
            }
            // setModel runs after sizing, so the layout binds with those values already applied.
            it.setModel(item)
        }
    }
}
