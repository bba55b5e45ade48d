package com.elvator.chat.sdk.common.view.bigImg

import android.graphics.Bitmap

/**
 * The image a SubsamplingScaleImageView shows.
 */
class ImageSource private constructor(val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun bitmap(bitmap: Bitmap) = ImageSource(bitmap)
    }
}
