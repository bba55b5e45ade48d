package com.elvator.chat.sdk.bean

/**
 * A FAQ category or question. Categories carry name and children, questions carry question,
 * answer (HTML), style (CSS for the answer page) and file_list (attachments). is_have 1 means the
 * entry has content and is shown; is_faq 1 opens it as an answer; record_status is the player's
 * earlier vote (0 or 3 not voted).
 */
data class FaqBean(
    val id: Int? = null,
    val category_id: Int? = null,
    var name: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val style: String? = null,
    val is_faq: Int? = null,
    val is_have: Int? = null,
    val record_status: Int? = null,
    val children: ArrayList<FaqBean>? = null,
    val file_list: List<FaqFileItem>? = null,
) {
    /** Attachments split into (videos, or null without one; other files). */
    val fileList: Pair<List<FaqFileItem>?, List<FaqFileItem>>?
        get() = file_list?.partition { it.fileInfo.isVideo() }?.let { Pair(it.first.ifEmpty { null }, it.second) }

    /** A question listed among categories shows its question as its name. */
    fun toFormat() {
        if (name.isNullOrEmpty()) name = question
    }
}
