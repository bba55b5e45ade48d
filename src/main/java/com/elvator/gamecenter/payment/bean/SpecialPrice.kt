package com.elvator.gamecenter.payment.bean

/**
 * @Description 特殊价格
 */
data class SpecialPrice(var price: String? = null, var price_amount_micros: Long = 0L)
