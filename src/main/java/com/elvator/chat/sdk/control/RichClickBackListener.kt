package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.view.rich.StarRichTextView

/** A rich text listener told of picture taps and of long presses apart. */
interface RichClickBackListener : StarRichTextView.RichClickListener {
    fun onImgClick(imgBean: ImgListBean)

    fun onLongClick()

    override fun onClickBackListener(isLong: Boolean, itemBean: ImgListBean) {
        if (isLong) onLongClick() else onImgClick(itemBean)
    }
}
