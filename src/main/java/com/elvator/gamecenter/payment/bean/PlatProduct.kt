package com.elvator.gamecenter.payment.bean

/**
 * @Description 道具组合
 */
data class PlatProduct(var cp_product_id: String? = null, var product_id: String? = null, var type: Int = 0)
