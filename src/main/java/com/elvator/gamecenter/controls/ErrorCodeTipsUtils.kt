/*
 * Turns a server error code into a user-facing message and, by default, also shows it as a toast.
 * Listed codes map to specific string resources, and any other code gets a generic failure text
 * formatted with the code. The resolved message is returned, so callers can use it even with
 * issueErrorTips set to false.
 */
package com.elvator.gamecenter.controls

import android.content.Context
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.utils.WCommonUtils

/**
 * 获取code码提示msg
 * */
object ErrorCodeTipsUtils {
    fun getErrorMsgIdFromCode(
        context: Context?,
        code: Int?,
        issueErrorTips: Boolean = true,
    ): String? {
        // Stays null unless both code and context are non-null and the string lookup succeeds.
        var message: String? = null
        code?.let { wCode ->
            context?.let {
                var messageId: Int? = null
                wCode.let {
                    // Codes not listed here leave messageId null, which selects the generic text
                    // below.
                    when (it) {
                        110084 -> {//验证码 验证码到达上限
                            messageId = R.string.star_gc_verificationCodeReachCeiling_tips
                        }

                        110088 -> {//验证码 频繁发送验证码
                            messageId = R.string.star_gc_vCodesAreFrequentlySent_tips
                        }

                        110093 -> {//验证码 验证码错误
                            messageId = R.string.star_gc_verificationCodeError_tips
                        }

                        110091 -> {//验证码 验证码失效
                            messageId = R.string.star_gc_vCodeFailure_tips

                        }

                        110095 -> {//用户 用户密码错误
                            messageId = R.string.star_gc_incorrectPassword_tips

                        }

                        110094 -> {//用户 邮箱格式异常
                            messageId = R.string.star_abnormalMailboxFormat

                        }

                        110042 -> {//用户 该渠道账户已绑定同一游戏的其他账户，请更换登录账户后重试
                            messageId = R.string.star_gc_channelHasBeenBound_tips

                        }
                        110043 -> {//用户 该渠道账户未绑定该游戏，请更换登录账户后重试
                            messageId = R.string.star_gc_theChannelAccountIsNotTiedToTheGame_tips

                        }

                    }
                }
                //不存在的提示
                try {
                    // For example, 110093 resolves star_gc_verificationCodeError_tips, while 12345
                    // has no entry, so the generic string is formatted with "12345".
                    val tipsMessage = messageId?.let {
                        context.getString(it)
                    } ?: run {
                        context.getString(R.string.star_gc_operationFailed_tips, "${wCode}")
                    }
                    // message is set before the toast, so a failing toast still leaves the text to
                    // be returned.
                    message = tipsMessage
                    if (issueErrorTips) {
                        toast(tipsMessage, context)
                    }

                } catch (e: Exception) {
                    // Failures are only logged, and the function then returns whatever message
                    // holds.
                    WCommonUtils.wLog("根据code匹配对应的msg异常：${e.message}")

                }
            }
        }
        return message
    }
}
