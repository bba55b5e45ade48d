/*
 * Holds stock quantity, availability and a reserved count, each null by default rather than zero
 * or false.
 */
package com.elvator.chat.sdk.bean

data class GoodsStock(
    val quantity: Int? = null,
    val available: Boolean? = null,
    val reserved: Int? = null,
)
