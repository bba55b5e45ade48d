/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.star.sdk.data.com.bumptech.glide.load.resource.bitmap;

public abstract class BitmapImageDecoderResourceDecoder$$ExternalSyntheticApiModelOutline0 {
}
