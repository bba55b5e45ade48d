package com.elvator.chat.sdk.bean

import com.google.gson.annotations.SerializedName

/**
 * Body of cst/faq/update. optionType: 1 helpful, 2 not helpful, 3 opened.
 */
data class FaqOperationRequest(
    @SerializedName("faq_id") val faqId: Int? = null,
    @SerializedName("option_type") val optionType: Int? = null,
)
