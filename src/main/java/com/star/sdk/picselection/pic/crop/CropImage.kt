package com.star.sdk.picselection.pic.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 图片裁剪入口: builds the intent of [CropImageActivity] and reads its result.
 */
object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    /** Result code of a crop that failed; the error is in the result's extras. */
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204
    internal const val EXTRA_ERROR = "crop_error"
    internal const val EXTRA_ASPECT_X = "crop_aspect_x"
    internal const val EXTRA_ASPECT_Y = "crop_aspect_y"
    internal const val EXTRA_WIDTH = "crop_width"
    internal const val EXTRA_HEIGHT = "crop_height"
    internal const val EXTRA_MULTI_TOUCH = "crop_multi_touch"

    fun activity(uri: Uri?) = ActivityBuilder(uri)

    /** The cropped image's file uri, or the error that stopped the crop. */
    fun getActivityResult(data: Intent?) =
        CropImageView.CropResult(data?.data, data?.getSerializableExtra(EXTRA_ERROR) as? Exception)

    class ActivityBuilder(uri: Uri?) {
        private val intent = Intent().setData(uri)

        fun setMultiTouchEnabled(enabled: Boolean) = apply { intent.putExtra(EXTRA_MULTI_TOUCH, enabled) }

        /** Only the rectangle is drawn and cut. */
        fun setCropShape(shape: CropImageView.CropShape) = this

        /** The output is scaled down to fit within width x height. */
        fun setRequestedSize(width: Int, height: Int) = apply {
            intent.putExtra(EXTRA_WIDTH, width).putExtra(EXTRA_HEIGHT, height)
        }

        fun setAspectRatio(x: Int, y: Int) = apply { intent.putExtra(EXTRA_ASPECT_X, x).putExtra(EXTRA_ASPECT_Y, y) }

        /** The result comes to activity's onActivityResult under [CROP_IMAGE_ACTIVITY_REQUEST_CODE]. */
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(intent).setClass(activity, CropImageActivity::class.java), CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }
}
