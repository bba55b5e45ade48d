/*
 * Wraps exactly one non-null AiSearchBean in the field item.
 */
package com.elvator.chat.sdk.bean

data class AiSearchResponse(
    val item: AiSearchBean,
)
