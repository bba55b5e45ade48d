/*
 * Handles the gallery result for one message. A non-null picked item whose type passes
 * WCommonUtil.isAllowFormat is uploaded through MediaUtils with the given callback, and failure
 * codes become a toast.
 */
package com.elvator.chat.sdk.control

import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.MediaUtils

class PhotoResultListener(
    private val activity: AppCompatActivity,
    private val maxMediaSize: Int,
    private val chatControl: ChatControl,
    private val message: Message,
    private val callback: Callback
) : PicOnResultCallbackListener {
    override fun onResult(resultBean: LocalMediaBean?) {// 结果回调
        if (resultBean == null) return
        WCommonUtil.wLog("图片选择结果回调：${chatControl.gson.toJson(resultBean)}")
        try {
            if (WCommonUtil.isAllowFormat(
                    activity,
                    resultBean.mimeType,
                    resultBean.videoPath ?: resultBean.originalImgPath
                )
            ) {
                MediaUtils.getInstance(chatControl.context).uploadMediaFile(message, resultBean, callback)
            }
        } catch (e: Exception) {
            WCommonUtil.wLogE("图片选择回调异常--相册：$e", isBug = true)
        }

    }

    override fun onFailure(code: Int, msg: String?) {
        WCommonUtil.wLogE("相册--图片选择结果回调code：$code>>>msg:$msg", isBug = true)
        // Code 0 shows nothing, and -2 and -3 both give the size-limit message with the limit in
        // MB, e.g. 50 becomes "50MB". Any other code shows the failure text with the code, e.g.
        // "-1".
        val error: String? = when (code) {
            0 -> {
                null
            }

            -2 -> {//-2超过最大值
                activity.getString(R.string.str_maxFileLimitWasExceeded, "${maxMediaSize}MB")
            }
            -3 -> {
                activity.getString(R.string.str_maxFileLimitWasExceeded, "${maxMediaSize}MB")
            }

            else -> {
                activity.getString(R.string.star_fileSelectionFailure, code.toString())
            }
        }
        error?.let { it.toast() }

    }
}
