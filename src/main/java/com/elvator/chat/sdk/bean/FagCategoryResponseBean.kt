package com.elvator.chat.sdk.bean

/**
 * Answer of customer/entry/faq/category: the category's sub-categories or, without any, its
 * questions.
 */
data class FagCategoryResponseBean(
    val nav_msg: String? = null,
    val category_name: String? = null,
    val category_iterms: List<FaqBean>? = null,
    val faq_iterms: List<FaqBean>? = null,
)
