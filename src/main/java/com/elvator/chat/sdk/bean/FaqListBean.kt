package com.elvator.chat.sdk.bean

/**
 * Answer of cst/faq/category (faq_category, msg_list), cst/faq/list and cst/faq/search (iterms,
 * nav_msg: the title of the page).
 */
data class FaqListBean(
    val faq_category: List<FaqBean>? = null,
    val msg_list: List<EntryConfigMsgListBean>? = null,
    val iterms: List<FaqBean>? = null,
    val nav_msg: String? = null,
)
