package com.star.sdk.picselection.bean

import android.net.Uri

/**
 * 选取的图片/视频信息
 */
class LocalMediaBean {
    /** Picked image. A field, so that getUri() below can stand beside it. */
    @JvmField
    var uri: Uri? = null

    /** Crop output. */
    @JvmField
    var corpUri: Uri? = null
    var mimeType: String = ""
    var fileName: String? = null
    var originalImgPath: String? = null
    var compressImgPath: String? = null
    var cropPath: String? = null
    var videoPath: String? = null
    /** Video length in milliseconds. */
    var duration: Long = 0
    var width = 0
    var height = 0
    var cropWidth = 0
    var cropHeight = 0
    var compress = false
    var crop = false

    fun getUri(): Uri? = uri

    fun getCorpUri(): Uri? = corpUri
}
