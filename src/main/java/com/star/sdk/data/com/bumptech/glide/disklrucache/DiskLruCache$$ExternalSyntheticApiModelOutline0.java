/*
 * Declares an abstract class that has no members, so it cannot be instantiated or called.
 */
package com.star.sdk.data.com.bumptech.glide.disklrucache;

public abstract class DiskLruCache$$ExternalSyntheticApiModelOutline0 {
}
