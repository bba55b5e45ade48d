/*
 * Fluent builder that gathers picture-selection options (MIME type code, compression, size limits
 * in bytes, quality, crop flag and crop size) and returns the PictureSelection it creates at
 * construction. Each setter returns this so calls can be chained. Out-of-range values for mimeType
 * and quality are ignored, keeping the previous value. The options stay on this builder and are
 * read through its public getters, and build() hands back the same PictureSelection instance on
 * every call.
 */
package com.star.sdk.picselection.pic

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 图片选择构造类
 */
class PictureBuild {
    /**
     * Set exactly once by whichever constructor matches the host. The four constructors differ
     * only in which PictureSelection constructor receives the host.
     */
    private val pictureSelection: PictureSelection

    constructor(activity: Activity) {
        pictureSelection = PictureSelection(activity)
    }

    constructor(activity: AppCompatActivity) {
        pictureSelection = PictureSelection(activity)
    }

    constructor(fragment: Fragment) {
        pictureSelection = PictureSelection(fragment)
    }

    constructor(fragment: FragmentActivity) {
        pictureSelection = PictureSelection(fragment)
    }

    companion object {
        const val MIMETYPE_ALL = 0 // 全部文件

        const val MIMETYPE_IMAGE = 1 // 图片

        const val MIMETYPE_VIDEO = 2 // 视频

        const val MIMETYPE_AUDIO = 3 // 语音

        const val MIMETYPE_IMAGE_AND_VIDEO = 4 // 图片和视频
    }

    var mimeType = MIMETYPE_IMAGE
        private set

    fun setMimeType(mimeType: Int): PictureBuild {
        // Accepts only codes 0..4 (MIMETYPE_ALL through MIMETYPE_IMAGE_AND_VIDEO). For example,
        // passing 7 leaves the current type, initially MIMETYPE_IMAGE, unchanged.
        if (MIMETYPE_ALL <= mimeType && mimeType <= MIMETYPE_IMAGE_AND_VIDEO) {
            this.mimeType = mimeType
        }
        return this
    }

    // --------------------------------------------------------------------------------------------------
    var isCompression = false

    /**
     * 是否开启压缩模式？<br></br>
     * `true` 开启<br></br>
     * `false` 关闭<br></br>
     */
    fun isCompression(isCompression: Boolean): PictureBuild {
        this.isCompression = isCompression
        return this
    }

    // --------------------------------------------------------------------------------------------------
    var maxImgFileSize = 0
        private set

    /**
     * 压缩时的图片最大限制（默认无限制）
     */
    fun setMaxImgFileSize(maxFileSize: Int): PictureBuild {
        // The argument is taken in KB and stored in bytes, so 500 becomes 512000. The initial 0
        // means no limit has been set.
        maxImgFileSize = maxFileSize * 1024
        return this
    }

    // --------------------------------------------------------------------------------------------------
    var maxVideoFileSize = 0
        private set

    /**
     * 视频文件最大限制（默认无限制）
     */
    fun setMaxVideoFileSize(maxVideoFileSize: Int): PictureBuild {
        // Same KB-to-bytes conversion as the image limit, so 2048 becomes 2097152.
        this.maxVideoFileSize = maxVideoFileSize * 1024
        return this
    }

    // --------------------------------------------------------------------------------------------------
    var quality = 20
        private set

    /**
     * 压缩图片效果（默认为 20）<br></br>
     * 取值范围 0~100
     */
    fun setQuality(quality: Int = 20): PictureBuild {
        // Values outside 0..100 are dropped, and the previous quality (initially 20) stays.
        if (quality in 0..100) {
            this.quality = quality
        }
        return this
    }

    // --------------------------------------------------------------------------------------------------
    var isCrop = false

    /**
     * 是否开启裁剪
     */
    fun isCrop(isCrop: Boolean): PictureBuild {
        this.isCrop = isCrop
        return this
    }

    // --------------------------------------------------------------------------------------------------
    private var outputX = 300
    private var outputY = 300

    /**
     * 裁剪图片宽高设置（单位：像素）
     *
     * @param x 裁剪的宽
     * @param y 裁剪的高
     */
    fun setCropXY(x: Int = 300, y: Int = 300): PictureBuild {
        // No range check is made here. The values reach crop code only through cropOutputX and
        // cropOutputY.
        outputX = x
        outputY = y
        return this
    }

    // ================================= 裁剪图片宽高暴露给裁剪方式 ===========================================================
    /**
     * 获取裁剪时的输出宽度，要求 >= 0
     */
    val cropOutputX: Int
        get() = outputX

    /**
     * 获取裁剪时的输出高度，要求>=0
     */
    val cropOutputY: Int
        get() = outputY

    /**
     * Returns the instance made in the constructor, so repeated calls give the same object.
     */
    fun build(): PictureSelection {
        return pictureSelection
    }

}
