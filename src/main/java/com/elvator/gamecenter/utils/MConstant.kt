/*
 * Process-wide mutable settings: signing and public keys, the SDK token, language configuration
 * and language codes; LanguageUtil.updateLanguageCode writes LANGUAGE_CODE.
 */
package com.elvator.gamecenter.utils

import com.elvator.gamecenter.domain.result.LanguageConfigBean

/**
 * describe: 环境常量
 */
object MConstant {
    /** 加密key  */
    var SIGN_KEY: String = ""
        get() {
            return if (field.isEmpty()) {
                ""
            } else {
                field
            }
        }

    /** PUBLIC_KEY 加密key  */
    var PUBLIC_KEY: String = ""

    // 初始化
    var sdkToken: String? = null

    var languageConfigBean: MutableList<LanguageConfigBean>? = null
    var GAME_LANGUAGE_CODE: String? = null  //获取游戏内部指定的语种
    var LANGUAGE_CODE: String? = null
}
