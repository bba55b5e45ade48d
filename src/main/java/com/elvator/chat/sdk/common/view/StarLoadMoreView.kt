package com.elvator.chat.sdk.common.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.common.tools.ScreenUtils

/**
 * Footer of the paged lists: a spinner while loading, a retry icon (tap to reload) after a failure,
 * and an empty strip when a page is done or the list has ended.
 */
class StarLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        val size = ScreenUtils.dp2px(context, 24f)
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 48f))
            addView(ProgressBar(context), FrameLayout.LayoutParams(size, size, Gravity.CENTER))
            addView(ImageView(context).apply { setImageResource(android.R.drawable.ic_popup_sync) }, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
            addView(View(context))
            addView(View(context))
        }
    }

    private fun child(holder: BaseViewHolder, index: Int) = (holder.itemView as ViewGroup).getChildAt(index)

    override fun getLoadingView(holder: BaseViewHolder) = child(holder, 0)

    override fun getLoadFailView(holder: BaseViewHolder) = child(holder, 1)

    override fun getLoadComplete(holder: BaseViewHolder) = child(holder, 2)

    override fun getLoadEndView(holder: BaseViewHolder) = child(holder, 3)
}
