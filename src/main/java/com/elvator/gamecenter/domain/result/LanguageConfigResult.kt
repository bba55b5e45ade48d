/*
 * Holds a nullable list of LanguageConfigBean entries, null by default.
 */
package com.elvator.gamecenter.domain.result

data class LanguageConfigResult(
    val game_language_conf: List<LanguageConfigBean>? = null
)
