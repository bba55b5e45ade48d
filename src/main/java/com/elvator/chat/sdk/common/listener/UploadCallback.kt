package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.entity.Message

// 上传地址请求成功：any 为服务端结果，msg 为待上传的消息
interface UploadCallback {
    fun back(any: Any, msg: Message)
}
