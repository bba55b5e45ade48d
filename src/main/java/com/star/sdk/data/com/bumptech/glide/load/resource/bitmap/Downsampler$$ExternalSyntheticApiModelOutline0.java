/*
 * Provides one static helper that stores the given ColorSpace as the options' preferred color
 * space, the one BitmapFactory is asked to decode into.
 */
package com.star.sdk.data.com.bumptech.glide.load.resource.bitmap;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class Downsampler$$ExternalSyntheticApiModelOutline0 {
    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
