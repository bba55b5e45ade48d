/*
 * Declares an empty abstract class that has no members, so it can never be instantiated.
 */
package com.star.sdk.data.com.bumptech.glide.load.model.stream;

public abstract class QMediaStoreUriLoader$QMediaStoreUriFetcher$$ExternalSyntheticApiModelOutline0 {
}
