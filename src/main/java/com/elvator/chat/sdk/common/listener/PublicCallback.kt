package com.elvator.chat.sdk.common.listener

// 通用回调：type 为结果码，obj 为结果数据
interface PublicCallback {
    fun back(type: Int, obj: Any? = null)
}
