package com.elvator.chat.sdk.bean

import com.star.sdk.picselection.bean.FileDetails

/**
 * One attachment of a FAQ answer. A video (mime_type video/…) is shown with cover_url and
 * attachment_remark above the answer, or below it when position is 2; other files are listed.
 */
data class FaqFileItem(
    val attachment_url: String? = null,
    val attachment_remark: String? = null,
    val cover_url: String? = null,
    val position: Int? = null,
    val duration: String? = null,
    val file_name: String? = null,
    val file_size: Long? = null,
    val mime_type: String? = null,
) {
    val fileInfo: FileDetails
        get() = FileDetails(fileName = file_name, size = file_size, mimeType = mime_type,
            fileSuffix = file_name?.substringAfterLast('.', ""), loadUrl = attachment_url)
}
