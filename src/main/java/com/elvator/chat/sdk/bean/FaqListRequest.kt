package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/**
 * Body of cst/faq/category: the FAQ is asked for in the player's language.
 */
data class FaqListRequest(val language_code: String? = MConstant.LANGUAGE_CODE)
