/*
 * Provides one static helper that writes the given Bitmap.Config into the options' output config
 * field, which BitmapFactory normally sets when decoding.
 */
package com.star.sdk.data.com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class Downsampler$$ExternalSyntheticApiModelOutline2 {
    public static void m(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }
}
