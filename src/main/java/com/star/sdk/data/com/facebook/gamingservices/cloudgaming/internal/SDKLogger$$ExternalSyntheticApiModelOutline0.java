/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.star.sdk.data.com.facebook.gamingservices.cloudgaming.internal;

public abstract class SDKLogger$$ExternalSyntheticApiModelOutline0 {
}
