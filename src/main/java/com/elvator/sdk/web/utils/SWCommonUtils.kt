/*
 * wLog and okLogE have empty bodies, so every logging call does nothing. Their isError default
 * reads MConstant.isDeBug at each call. toast shows a long Toast.
 */
package com.elvator.sdk.web.utils

import android.content.Context
import android.widget.Toast

object SWCommonUtils {

    // 日志输出为空实现
    @Synchronized
    fun wLog(
        msg: String,tag: String? = "STAR_SDK_WEB_LOG",isError: Boolean = MConstant.isDeBug
    ) {
    }

    @Synchronized
    fun okLogE(
        msg: String,tag: String? = "OkHttp",isError: Boolean = MConstant.isDeBug
    ) {
    }

    /**
     * Exceptions thrown while creating or showing the Toast are caught and passed to wLog, so the
     * caller never sees them.
     */
    fun toast(message: String?, context: Context) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            wLog("toast异常：" + e.stackTraceToString(), isError = true)
        }
    }
}
