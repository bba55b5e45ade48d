/*
 * Declares an empty abstract class with no fields, constructors or methods of its own.
 */
package com.star.sdk.data.com.bumptech.glide.load.engine.bitmap_recycle;

public abstract class LruBitmapPool$$ExternalSyntheticApiModelOutline0 {
}
