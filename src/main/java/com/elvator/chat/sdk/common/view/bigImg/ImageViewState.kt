package com.elvator.chat.sdk.common.view.bigImg

import android.graphics.PointF

/**
 * Where a SubsamplingScaleImageView starts: the scale, and the image point (in image pixels) put at
 * the centre of the view, as far as the pan limit lets it.
 */
class ImageViewState(val scale: Float, val center: PointF, val orientation: Int)
