package com.elvator.gamecenter.payment.bean

/**
 * A purchase whose server check has not succeeded yet, as the local store keeps it for a retry.
 * An empty instance (no sys_order_id) means there is nothing to retry.
 */
data class COrderRequest(
    var pay_type: Int = 0,
    var pay_channel: String? = null,
    var subscription_id: String? = null,
    var sys_order_id: String? = null,
    var product_id: String? = null,
    var price_amount_micros: Long = 0,
    var purchase_token: String? = null,
    var quantity: Int = 0,
    var receipt: String? = null,
    var price: String? = null,
    var currency_code: String? = null,
    var payload: String? = null,
    var store: String? = null,
    var transaction_id: String? = null,
    var server_id: String? = null,
    var role_id: String? = null
)
