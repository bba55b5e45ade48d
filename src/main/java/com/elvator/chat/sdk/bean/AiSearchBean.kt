/*
 * Carries an AI search answer, its question and referenced FAQ entries.
 */
package com.elvator.chat.sdk.bean

data class AiSearchBean(
    val answer: String? = null,
    val question: String? = null,
    val reference: List<AiFaqListBean>? = null,
)
