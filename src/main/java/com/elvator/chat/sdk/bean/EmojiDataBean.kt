package com.elvator.chat.sdk.bean

/** One emoji set of the picker (a tab): the system set or a sticker set with its icon and items. */
data class EmojiDataBean(
    val isSystemEmoji: Boolean = false,
    val iconPath: String? = null,
    val spanCount: Int = 0,
    val emoji_list: List<EmojiItemBean>? = null,
)

/** Answer of customer/chat/emoji. */
data class EmojiResponse(val items: MutableList<EmojiDataBean>? = null)
