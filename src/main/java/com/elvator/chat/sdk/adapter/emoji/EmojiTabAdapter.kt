/*
 * Shows the list of emoji tabs and keeps the highlighted one in checkIndex, starting at 0. The
 * selection changes either from a tap on a tab or from setSelection. Both paths call
 * notifyItemChanged on the old and new positions so that convert repaints their backgrounds, then
 * report the new item and index to the OnEmojiTabSelectedListener. setSelection also scrolls to
 * the tab after 300 ms. System tabs show a fixed icon, and the others load iconPath.
 */
package com.elvator.chat.sdk.adapter.emoji

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.EmojiDataBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.databinding.StarItemEmojiTabBinding

/**
 * 自定义表情index列表
 */
class EmojiTabAdapter : BaseQuickAdapter<EmojiDataBean, BaseDataBindingHolder<StarItemEmojiTabBinding>>(R.layout.star_item_emoji_tab) {

    /**
     * Starts at 0, so the first tab is highlighted without any listener call.
     */
    private var checkIndex = 0
    private var onEmojiTabSelectedListener: OnEmojiTabSelectedListener? = null

    fun setOnEmojiTabSelectedListener(listener: OnEmojiTabSelectedListener) {
        onEmojiTabSelectedListener = listener
    }

    private val dp4 by lazy { ScreenUtils.dp2px(context, 4f) }
    private val dp8 by lazy { ScreenUtils.dp2px(context, 8f) }
    private val dp12 by lazy { ScreenUtils.dp2px(context, 12f) }

    override fun convert(holder: BaseDataBindingHolder<StarItemEmojiTabBinding>, item: EmojiDataBean) {
        // Read at bind time and used only for the background and margins.
        val pos: Int = holder.absoluteAdapterPosition

        val dataBinding = holder.dataBinding
        dataBinding?.let {
            if (item.isSystemEmoji) {
                it.imgEmoji.setImageResource(R.mipmap.star_ic_emoji)
            } else {
                val iconPath = item.iconPath
                it.imgEmoji.setDisableLoading()
                GlideUtils.imgLoad(it.imgEmoji, iconPath, 0f, R.drawable.star_f5f6fa_8dp, false)
            }

            it.rootView.setBackgroundResource(if (checkIndex == pos) R.drawable.star_f2f4f7_8dp else R.drawable.star_shape_white_3dp)
            val layoutParams = it.rootView.layoutParams as ViewGroup.MarginLayoutParams
            // The first and last tabs get 12dp on their outer side and the others an 8dp gap; for
            // three tabs the start/end margins are 12/8, 0/8, 0/12.
            layoutParams.marginStart = if (pos == 0) dp12 else 0
            layoutParams.marginEnd = if (pos == data.size - 1) dp12 else dp8
            it.rootView.layoutParams = layoutParams
            // The position is read again at click time rather than reusing pos, because it may
            // have shifted since binding.
            it.rootView.setOnClickListener {
                val selection: Int = holder.absoluteAdapterPosition
                // Tapping the tab that is already selected does nothing, including no callback.
                if (checkIndex == selection) {
                    return@setOnClickListener
                }
                val lastIndex = checkIndex
                this.checkIndex = selection
                // If the holder has no position (-1), checkIndex becomes -1 and these range checks
                // skip the notify.
                if (lastIndex >= 0 && lastIndex < this.itemCount) {
                    notifyItemChanged(lastIndex)
                }
                if (this.checkIndex >= 0 && this.checkIndex < this.itemCount) {
                    notifyItemChanged(this.checkIndex)
                }
                val checkItem: EmojiDataBean? = getItem(checkIndex)
                checkItem?.let {
                    onEmojiTabSelectedListener?.onEmojiTabSelected(it, checkIndex)
                }
            }
        }
    }

    /**
     * Out-of-range indexes and the current index are ignored, so no repaint, scroll or callback
     * happens.
     */
    fun setSelection(selection: Int) {
        if (selection < 0 || selection >= this.itemCount) {
            return
        }
        val lastIndex = checkIndex
        if (lastIndex == selection) {
            return
        }
        checkIndex = selection
        if (lastIndex >= 0 && lastIndex < this.itemCount) {
            notifyItemChanged(lastIndex)
        }
        notifyItemChanged(checkIndex)
        recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(selection) }, 300)
        val checkItem = getItem(checkIndex)
        checkItem?.let {
            onEmojiTabSelectedListener?.onEmojiTabSelected(it, checkIndex)
        }
    }

    /**
     * Returns the index last set by a tap or setSelection.
     */
    fun getCurrentSelection() = checkIndex

    interface OnEmojiTabSelectedListener {
        fun onEmojiTabSelected(emojiDataBean: EmojiDataBean, pos:Int)
    }

}
