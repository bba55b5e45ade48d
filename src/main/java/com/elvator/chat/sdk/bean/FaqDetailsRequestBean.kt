package com.elvator.chat.sdk.bean

import com.google.gson.annotations.SerializedName
import com.elvator.chat.sdk.common.tools.MConstant

/**
 * Body of cst/faq/list (categoryId), cst/faq/info (faqId) and customer/entry/faq/category
 * (faqCategoryId); unset ids are left out.
 */
data class FaqDetailsRequestBean(
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("faq_id") val faqId: Int? = null,
    @SerializedName("faq_category_id") val faqCategoryId: Int? = null,
    val language_code: String? = MConstant.LANGUAGE_CODE,
)
