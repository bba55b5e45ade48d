package com.elvator.chat.sdk.bean

/**
 * One customer-service entry. type: 0 hyperlink (url), 1 FAQ list, 2 FAQ answer (data_id),
 * 3 FAQ category (data_id), 4 customer-service chat, 5 form (url). show_customer 1 shows the
 * "contact customer service" button on the FAQ screens.
 */
data class EntryConfigBean(
    val entry_code: String? = null,
    val name: String? = null,
    val type: Int? = null,
    val data_id: Int? = null,
    val url: String? = null,
    val show_customer: Int? = null,
)
