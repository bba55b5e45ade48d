package com.elvator.chat.sdk.bean

/**
 * One question/link of a robot list message. jump_type: 2 transfer to a human, 3 comment, 4 web page,
 * 5 activity link, 6 FAQ question, 7 FAQ category; others are only counted. num > 0 marks a follow-up.
 */
data class ContentListItemBean(
    var text: String? = null,
    var type: Int? = null,
    var jump_type: Int? = null,
    var link: String? = null,
    var data_id: Int? = null,
    var ext: String? = null,
    var num: Int? = null
)
