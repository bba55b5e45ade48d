/*
 * Request data holding one nullable app_key field.
 */
package com.elvator.gamecenter.domain.request

data class LanguageConfigRq(val app_key: String? = "")
