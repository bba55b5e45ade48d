package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant
import org.json.JSONObject

/**
 * A web message read from its stored JSON content: the page [url] and, for a flow message, its
 * [content] (the [WebContentBean] JSON). [status] 2 = answered (null until known); [loadStatus] 1
 * while that is asked for, 2 once known.
 */
class WebInfoBean(source: String?) {
    private val json: JSONObject = source?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()

    val url: String? = json.optString("url").ifEmpty { null }
    val content: String? = json.optString("Content").ifEmpty { null }
    var status: Int? = null
    var loadStatus: Int? = null
    val webContentBean: WebContentBean? =
        content?.let { runCatching { MConstant.gson.fromJson(it, WebContentBean::class.java) }.getOrNull() }

    /** The stored content with the (updated) [webContentBean] in it. */
    val newWebContentStr: String
        get() = json.put("Content", MConstant.gson.toJson(webContentBean)).toString()
}
