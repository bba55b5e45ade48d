package com.elvator.chat.sdk.bean

/**
 * Answer of cst/faq/info: one question in iterms, and the page title.
 */
data class FaqInfoBean(
    val iterms: FaqBean? = null,
    val nav_msg: String? = null,
)
