package com.elvator.chat.sdk.bean

/**
 * One page of orders or goods seen, with the count of all of them.
 */
data class OrderListData(
    val list: MutableList<GoodsDataBeans>? = null,
    val total: Int? = null,
)
