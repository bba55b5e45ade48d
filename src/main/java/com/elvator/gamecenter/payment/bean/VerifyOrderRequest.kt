package com.elvator.gamecenter.payment.bean

/**
 * One owned Huawei purchase in a batch check; order_id is the sys order id the purchase carries.
 */
data class VerifyOrderRequest(
    var order_id: String? = null,
    var sku: String? = null,
    var account_id: String? = null,
    var game_id: Int = 0,
    var receipt: String? = null,
    var purchase_token: String? = null
)
