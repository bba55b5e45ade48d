/*
 * Holds a request with an optional scene code and optional sub-requests, all typed Any except the
 * order list.
 */
package com.elvator.chat.sdk.bean

data class GoodsInfoRequest(
    val scene: Int? = null,
    var sku_detail_req: Any? = null,
    var spu_detail_req: Any? = null,
    var order_detail_req: Any? = null,
    var footprint_list_req: Any? = null,
    var order_list_req: OrderListReq? = null
)
