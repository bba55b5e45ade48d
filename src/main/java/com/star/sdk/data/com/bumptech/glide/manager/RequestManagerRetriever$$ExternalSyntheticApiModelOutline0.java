/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.star.sdk.data.com.bumptech.glide.manager;

public abstract class RequestManagerRetriever$$ExternalSyntheticApiModelOutline0 {
}
