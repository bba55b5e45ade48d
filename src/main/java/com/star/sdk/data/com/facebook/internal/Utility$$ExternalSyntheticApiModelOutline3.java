/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.star.sdk.data.com.facebook.internal;

public abstract class Utility$$ExternalSyntheticApiModelOutline3 {
}
