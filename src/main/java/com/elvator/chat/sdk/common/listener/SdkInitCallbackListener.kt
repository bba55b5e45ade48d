package com.elvator.chat.sdk.common.listener

// 客服SDK初始化结果callback
interface SdkInitCallbackListener {
    fun sdkInitCallback(code: Int, message: String?)
}
