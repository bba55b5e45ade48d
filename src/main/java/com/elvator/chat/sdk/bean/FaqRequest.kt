package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/**
 * Body of cst/faq/search.
 */
data class FaqRequest(
    val keywords: String? = null,
    val language_code: String? = MConstant.LANGUAGE_CODE,
)
