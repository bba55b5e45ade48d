package com.elvator.gamecenter.domain.result

/**
 * 订单信息
 */
data class OrderDetail(
    /** 用户ID */
    var account_id: String? = null,
    /** 游戏角色ID */
    var role_id: String? = null,
    /** 游戏ID */
    var game_id: Int = 0,
    /** 游戏服ID */
    var server_id: String? = null,
    /** 系统订单 ID */
    val sys_order_id: String? = null,
    /** 收银台 URL */
    val payment_url: String? = null
)
