/*
 * Callback receiving a result code, message and Base64 image from a pick.
 */
package com.star.sdk.picselection.listener

/**
 * 拍照或从相册选择图片 返回值
 */
interface PicOnSelectCallbackListener {

    fun onResult(code : Int, msg : String?, base64Str : String?)

}
