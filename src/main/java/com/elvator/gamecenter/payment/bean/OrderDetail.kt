package com.elvator.gamecenter.payment.bean

/**
 * <p>
 * 其他支付-补充数据
 */

data class OrderDetail(
  var account_id: String? = null,
  var role_id: String? = null,
  var game_id: Int = 0,
  var server_id: String? = null,
  val sys_order_id: String? = null,
  val payment_url: String? = null
)
