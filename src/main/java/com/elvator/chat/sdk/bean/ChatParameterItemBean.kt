/*
 * Holds one chat parameter: type defaults to 0 and every other field to null.
 */
package com.elvator.chat.sdk.bean

/**
 * Only isHideGoods is var, so it alone can change after construction.
 */
data class ChatParameterItemBean(
    val type: Int = 0,
    val data: String? = null,
    val filePath: String? = null,
    val skuId: String? = null,
    val spuId: String? = null,
    val orderId: String? = null,
    var isHideGoods: Boolean? = null
)
