package com.elvator.chat.sdk.common.listener

// 评价词条勾选变化
fun interface CommentGlossaryBackListener {
    fun onBackListener(position: Int, isCheck: Boolean)
}
