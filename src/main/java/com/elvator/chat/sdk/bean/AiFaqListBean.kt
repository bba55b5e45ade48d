/*
 * Holds one FAQ entry's id, title and type, all nullable.
 */
package com.elvator.chat.sdk.bean

data class AiFaqListBean(
    val id: Int? = null,
    val title: String? = null,
    val type: Int? = null,
)
