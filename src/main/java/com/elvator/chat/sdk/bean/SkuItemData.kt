package com.elvator.chat.sdk.bean

/**
 * One SKU of a goods item: its attributes (colour, size…) and price.
 */
data class SkuItemData(
    val sku_id: String? = null,
    val attributes: List<String>? = null,
    val price: GoodsPrice? = null,
)
