/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.star.sdk.data.com.google.androidgamesdk;

public abstract class SwappyDisplayManager$$ExternalSyntheticApiModelOutline2 {
}
