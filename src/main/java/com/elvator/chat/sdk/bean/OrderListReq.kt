package com.elvator.chat.sdk.bean

/**
 * One page of the player's orders (order_ids, empty for all) or of goods seen (spu_id).
 */
data class OrderListReq(
    val order_ids: List<String>? = null,
    val spu_id: String? = null,
    val page_num: Int? = null,
    val page_size: Int? = null,
)
