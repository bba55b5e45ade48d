package com.elvator.chat.sdk.bean

import android.util.Base64
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Content of a command (type 4) or error hint (type 8) frame: type says what it is, Content
 * carries its Base64 payload (a message id, or JSON such as {"ChatID", "Seq"} or {"SVE_SEQ"}).
 */
data class CmdMsgBean(
    @SerializedName("Type") var type: Int = 0,
    @SerializedName("SubType") var subType: Int = 0,
    @SerializedName("Content") var content: String? = null
) {
    @Transient
    private var decoded: String? = null

    /** Content decoded from Base64 (cached). */
    fun decodeContent(): String? {
        if (decoded == null) decoded = content?.let { String(Base64.decode(it, Base64.DEFAULT)) }
        return decoded
    }

    /** For "offline messages available" (type 3): the chat and the seq the server has reached. */
    fun getChatIdAndSeq(block: (String, Long) -> Unit) {
        val json = decodeContent()?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return
        block(json.optString("ChatID"), json.optLong("Seq"))
    }
}
