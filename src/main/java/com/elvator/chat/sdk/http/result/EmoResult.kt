package com.elvator.chat.sdk.http.result

/** api/emoji/system: the system emoji list (cached as JSON in preferences). */
data class EmoResult(val emojis: List<Any>? = null)
