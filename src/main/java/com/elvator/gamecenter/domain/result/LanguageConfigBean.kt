/*
 * Pairs a game's source language code with a uniform code, both nullable.
 */
package com.elvator.gamecenter.domain.result

data class LanguageConfigBean(
    // 游戏原始语言编码
    val source_language: String? = null,
    // 游戏语言统一编码
    val elvator_uniform_code: String? = null
)
