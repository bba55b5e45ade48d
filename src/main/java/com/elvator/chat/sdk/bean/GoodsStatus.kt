/*
 * Holds a status code, optional text and an on-sale flag, defaulting to 0, null and false.
 */
package com.elvator.chat.sdk.bean

data class GoodsStatus(
    val code: Int = 0,
    val text: String? = null,
    val on_sale:Boolean = false,
)
