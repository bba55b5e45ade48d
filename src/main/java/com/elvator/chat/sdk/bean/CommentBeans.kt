package com.elvator.chat.sdk.bean

import java.io.Serializable

/** One rating keyword (词条); check is the player's choice, read by the binding as isCheck(). */
data class CommentGlossaryBean(val content: String? = null, var check: Boolean = false) : Serializable {
    val isCheck: Boolean get() = check
}

/** The keywords offered for one star count (a value of the comment message's config, by stars). */
data class CommentGlossaryConfigBean(val comment_config: MutableList<CommentGlossaryBean>? = null)

/** Answer of customer/comment/info: the stored rating. */
data class CommentInfoResponseBean(val items: MsgContentBean? = null)

/**
 * Body of customer/comment (order_id, content, star, game_star, comment_list), of
 * customer/comment/info (order_id) and of the robot's customer/finished/complaint (comment, score, chatId).
 */
data class CommentRequestBean(
    val order_id: Int? = null,
    val content: String? = null,
    val star: Int? = null,
    val game_star: Int? = null,
    val comment_list: List<CommentGlossaryBean>? = null,
    val comment: String? = null,
    val score: Int? = null,
    val chatId: String? = null,
)
