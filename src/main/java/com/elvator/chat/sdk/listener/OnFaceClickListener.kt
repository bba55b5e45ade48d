package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.bean.EmojiItemBean

// 表情面板中点击了一个表情
interface OnFaceClickListener {
    fun onFaceClick(bean: EmojiItemBean?)
}
