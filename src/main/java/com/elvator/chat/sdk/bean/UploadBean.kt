package com.elvator.chat.sdk.bean

/**
 * Content of a media message once uploaded: url (public), thumb (images: the same url), the
 * storage resource_key and type image or video.
 */
data class UploadBean(
    val name: String? = null,
    var url: String? = null,
    var thumb: String? = null,
    var resource_key: String? = null,
    val type: String? = null,
)
