package com.elvator.chat.sdk.bean

/**
 * Body of customer/public/upload: type image, video or file, and the file suffix (jpg, mp4…).
 */
data class UpLoadRequest(
    val type: String? = null,
    val session_id: String? = null,
    val suffix: String? = null,
)
