/*
 * Holds a seconds timestamp and next interval, defaulting to now and 10; both are mutable.
 */
package com.elvator.chat.sdk.bean

data class BreatheContentMsgBean(

    // 时间戳
    var ts: Long = System.currentTimeMillis() / 1000,

    // 下一次呼吸时间间隔
    var nextInterval: Int = 10
)
