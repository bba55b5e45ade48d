package com.elvator.gamecenter.domain.result

/**
 * 封禁相关信息
 */
data class BanInfo(
    var ban_id: String? = null,
    var ban_type: Int? = 0,
    var baned_end: Long? = 0, // 封禁结束时间，时间戳
    var baned_start:Long? = 0, // 封禁开始时间，时间戳
    var baned_remain_time:Long? = 0, // 剩余封禁时间
)
