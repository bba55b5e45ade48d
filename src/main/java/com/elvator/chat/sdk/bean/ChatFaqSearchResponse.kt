/*
 * Wraps a nullable list of FAQ items, null when none supplied.
 */
package com.elvator.chat.sdk.bean

data class ChatFaqSearchResponse(
    val items: List<FaqBean>? = null
)
