package com.elvator.chat.sdk.bean

/**
 * Prices are held as strings, not numbers; every field may be null.
 */
data class GoodsPrice(
    val min_price: String? = null, //最小售价
    val max_price: String? = null, //最大售价
    val original_price: String? = null, //原价
    val current_price: String? = null, //现价
    val currency: String? = null, //币种
    val currency_symbol: String? = null, //币种符号
    val currency_symbol_position: Int? = null //币种符号显示位置
)
