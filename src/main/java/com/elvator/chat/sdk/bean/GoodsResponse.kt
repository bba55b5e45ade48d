/*
 * Wraps a single optional result, which is null when none is given.
 */
package com.elvator.chat.sdk.bean

data class GoodsResponse(
	val result: GoodsResult? = null
)
