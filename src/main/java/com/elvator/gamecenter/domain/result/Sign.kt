package com.elvator.gamecenter.domain.result

/**
 * 签名
 */
data class Sign(
    /** 生成的随机种子 */
    var seed: Int = 0,
    /** 服务器毫秒时间戳 */
    val ts: Long = 0,
    /** 游戏传递的参数加密后的字符串 */
    val sign: String? = null,
)
