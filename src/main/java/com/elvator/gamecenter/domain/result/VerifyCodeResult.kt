package com.elvator.gamecenter.domain.result

/**
 * 短信是否可以请求
 */
data class VerifyCodeResult(
    val interval_second: Long = 0
)
