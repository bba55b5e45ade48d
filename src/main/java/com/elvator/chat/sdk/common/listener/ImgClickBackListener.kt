package com.elvator.chat.sdk.common.listener

// 富文本中图片点击：第 position 张，data 为图片地址
interface ImgClickBackListener {
    fun onImgClickBackListener(position: Int, data: String?)
}
