/*
 * The result of an order check: order and product ids, currency, price, mark price, purchase time
 * and a sandbox flag, each with a default value.
 */
package com.elvator.gamecenter.payment.bean

data class CheckOrderResponse (

    var cp_order_id: String? = null,
    var cp_product_id: String? = null,
    var currency_code: String? = null,
    var price: String? = null,
    var product_id: String? = null,
    var sys_order_id: String? = null,
    var purchase_time: Long = 0,
    var sandbox: Int? = 0,
    var mark_price: Double? = 0.0,
)
