package com.elvator.chat.sdk.bean

/** Answer of customer/app/config. */
data class ProjectConfigResponseBean(val item: ProjectConfigItem? = null)

/**
 * The project's chat settings; show_recall_message 1 shows withdrawn messages, feedback is the
 * chat's top-right button and language_config the languages the chat can switch to.
 */
data class ProjectConfigItem(
    val media_config: MediaConfigBean? = null,
    val show_recall_message: Int? = null,
    val enabled_data_interface_types: List<Int>? = null,
    val feedback: CustomerBtnMenuBean? = null,
    val language_config: LanguageConfigBean? = null,
)

/** Upload limits: sizes in MB, allowed suffixes; customer_read_ack 1 sends read receipts. */
data class MediaConfigBean(
    val max_file_size: Int? = null,
    val max_media_size: Int? = null,
    val allow_file_types: List<String>? = null,
    val allow_image_types: List<String>? = null,
    val allow_video_types: List<String>? = null,
    val customer_read_ack: Int? = null,
)
