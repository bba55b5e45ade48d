/*
 * Provides one static helper that writes the given ColorSpace into the options' output color space
 * field, which BitmapFactory normally fills after decoding.
 */
package com.star.sdk.data.com.bumptech.glide.load.resource.bitmap;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class Downsampler$$ExternalSyntheticApiModelOutline1 {
    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
