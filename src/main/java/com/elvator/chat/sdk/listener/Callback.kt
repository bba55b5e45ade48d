package com.elvator.chat.sdk.listener

// 通用结果回调；失败时传 null
fun interface Callback {
    fun back(data: Any?)
}
