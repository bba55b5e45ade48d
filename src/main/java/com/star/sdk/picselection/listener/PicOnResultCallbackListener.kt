package com.star.sdk.picselection.listener

import com.star.sdk.picselection.bean.LocalMediaBean

/**
 * 图片/视频选取结果回调
 */
interface PicOnResultCallbackListener {

    fun onResult(result: LocalMediaBean?)

    /**
     * code 0 is a cancel, -2/-3 an image/video over the size limit, -4 an unreadable path; -1 any
     * other failure.
     */
    fun onFailure(code: Int = -1, msg: String?)
}
