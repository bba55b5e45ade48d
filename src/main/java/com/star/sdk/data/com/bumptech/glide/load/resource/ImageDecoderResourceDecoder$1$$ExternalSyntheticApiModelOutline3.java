/*
 * Declares an abstract class that has no fields or methods, so it cannot be instantiated.
 */
package com.star.sdk.data.com.bumptech.glide.load.resource;

public abstract class ImageDecoderResourceDecoder$1$$ExternalSyntheticApiModelOutline3 {
}
