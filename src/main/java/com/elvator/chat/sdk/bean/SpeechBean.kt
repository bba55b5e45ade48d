package com.elvator.chat.sdk.bean

import com.google.gson.annotations.SerializedName

/**
 * A robot phrase message: [type] "guess" (groups of questions, [guessYouIndex] the one shown),
 * "ai_guess" (FAQ questions) or "node" (flow options, see SpeechNodeBean), with its [text].
 */
data class SpeechBean(
    @SerializedName(value = "type", alternate = ["msg_type"]) var type: String? = null,
    var text: String? = null,
    var item_list: MutableList<GuessYouBean>? = null,
    var guessYouIndex: Int? = null
) {
    /** Shows another group than the current one (at random) and returns its index. */
    fun randomIndex(): Int {
        val size = item_list?.size ?: 0
        val current = guessYouIndex ?: 0
        val next = if (size < 2) 0 else (current + 1 + (0 until size - 1).random()) % size
        guessYouIndex = next
        return next
    }
}

/** The options of a robot flow node message. */
data class SpeechNodeBean(var item_list: MutableList<SpeechItem>? = null)
