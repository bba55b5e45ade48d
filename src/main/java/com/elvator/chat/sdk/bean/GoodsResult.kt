/*
 * Holds five optional goods payloads, all null by default; three detail fields share one type, two
 * list fields another.
 */
package com.elvator.chat.sdk.bean

data class GoodsResult(
    val order_detail_data: GoodsDataBeans? = null,
    val order_list_data: OrderListData? = null,
    val footprint_list_data: OrderListData? = null,
    val sku_detail_data: GoodsDataBeans? = null,
    val spu_detail_data: GoodsDataBeans? = null,
)
