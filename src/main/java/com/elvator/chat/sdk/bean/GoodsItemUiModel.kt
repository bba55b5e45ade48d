/*
 * Wraps a goods module for display, with optional order data whose presence marks the item as an
 * order; that flag and isFootprint go to module.isShowSpec to pick how many lines the goods name
 * may use.
 */
package com.elvator.chat.sdk.bean

data class GoodsItemUiModel(
    val isMsg: Boolean,
    val orderData: GoodsDataBeans?,
    val module: GoodsDataBeans,
    val isFootprint: Boolean = false
) {
    /**
     * 是否为订单
     */
    fun isOrder(): Boolean {
        return orderData != null
    }

    /**
     * 商品名最大行数
     */
    fun goodsNameMaxLines(): Int {
        // A result of 8 from isShowSpec allows two lines; any other value gives one.
        return if (8 == module.isShowSpec(isOrder(), isFootprint)) {
            2
        } else {
            1
        }
    }
}
