/*
 * Request body for a robot welcome message, with language defaulting to MConstant.LANGUAGE_CODE.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class RobotWelcomeRequestBean (
    val chat_id:String? = null,//班长ID
    val language_code:String? = MConstant.LANGUAGE_CODE,//语言
    var entry_code:String? = null//入口跳转页面类型
    )
