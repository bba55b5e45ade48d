package com.elvator.chat.sdk.bean

import android.view.View
import com.star.sdk.picselection.bean.FileDetails

/**
 * One piece of a rich message or preview: imgType 0 image, 1 video, 2/3 text, 4 file
 * (given as isVideo when parsed from rich text).
 */
class ImgListBean(
    var msgId: String? = null,
    var imgPath: String? = null,
    var videoPath: String? = null,
    var imgType: Int = 0,
    var duration: String? = null,
    var filePath: String? = null,
    var imgWidth: Float = 0f,
    var imgHeight: Float = 0f,
    var name: String? = null,
    var sendTime: Long = 0,
    var headUrl: String? = null,
    var txtContent: String? = null,
    var isEmoji: Boolean = false,
    var botExtra: String? = null,
    isVideo: Int? = null,
    fileDetails: FileDetails? = null,
    textContent: CharSequence? = null
) {
    /** A previewed image given by its address alone. */
    constructor(imgPath: String?) : this(null, imgPath)

    var thumbPath: String? = null
    var videoUrl: String? = null
        get() = field ?: videoPath
    var fileInfo: FileDetails? = fileDetails
    @Transient
    var txtContentCharSequence: CharSequence? = textContent

    init {
        if (isVideo != null) imgType = isVideo
    }

    var width: Float
        get() = imgWidth
        set(value) { imgWidth = value }
    var height: Float
        get() = imgHeight
        set(value) { imgHeight = value }

    /** The picture shown in the list: the thumbnail when there is one. */
    val thumbUrl: String?
        get() = thumbPath ?: filePath ?: imgPath

    /** Visibility of the play mark and video time. */
    val isShowVideoIcon: Int
        get() = if (imgType == 1) View.VISIBLE else View.GONE
}
