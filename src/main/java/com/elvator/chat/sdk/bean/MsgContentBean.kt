package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * The JSON content of a robot (13) or system/form (7) message, also the comment a player gave an
 * order (customer/comment/info), the comment being written (commentContent, the chosen terms) and a
 * custom system message (receiver_name of player_assign/player_transfer, msg of custom_system_msg).
 */
data class MsgContentBean(
    var msg_type: String? = null,
    var type: String? = null,
    var title: String? = null,
    var url: String? = null,
    var jump_url: String? = null,
    var content: String? = null,
    var order_id: Int? = null,
    var star: Int? = null,
    var game_star: Int? = null,
    @field:JsonAdapter(CommentTerms::class) var comment_list: List<String>? = null,
    var commentContent: String? = null,
    var commentGlossaryConfigList: MutableList<CommentGlossaryBean>? = null,
    var receiver_name: String? = null,
    var msg: String? = null
) {
    @Transient
    private var form: ContentJsonBean? = null

    /** The form [content] holds (parsed once, so changes to it are kept). */
    val contentJson: ContentJsonBean?
        get() {
            if (form == null) form = content?.let { runCatching { MConstant.gson.fromJson(it, ContentJsonBean::class.java) }.getOrNull() }
            return form
        }
}

/**
 * comment_list: the terms a player chose (a list of strings), or, on a rating card, the terms offered per star
 * count (an object, which ChatControl reads from the content itself), read here as none.
 */
class CommentTerms : JsonDeserializer<List<String>?> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<String>? =
        if (json.isJsonArray) json.asJsonArray.map { it.asString } else null
}
