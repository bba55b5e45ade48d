/*
 * Holds one piece of rich content with a fixed type and optional text, media, size, link and
 * author fields. Type defaults to TEXT and every other field defaults to null.
 */
package com.elvator.chat.sdk.common.view.rich

data class RichItemBean(
    val type: ContentType = ContentType.TEXT,
    var content: CharSequence? = null,
    var mediaUrl: String? = null,
    var thumbnailUrl: String? = null,
    var width: Float? = null,
    var height: Float? = null,
    var duration: String? = null,
    var linkUrl: String? = null,
    var resourceId: String? = null,
    var authorName: String? = null,
    var timestamp: Long? = null,
    var authorAvatarUrl: String? = null,
) {
    enum class ContentType {
        IMAGE,
        VIDEO,
        TEXT,
        LINK
    }
}
