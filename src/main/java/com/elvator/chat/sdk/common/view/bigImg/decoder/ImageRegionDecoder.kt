package com.elvator.chat.sdk.common.view.bigImg.decoder

import android.content.Context
import android.graphics.Point
import android.net.Uri

/**
 * Reads an image in parts. init opens the image at uri and returns its width and height.
 */
interface ImageRegionDecoder {
    fun init(context: Context, uri: Uri): Point
}
