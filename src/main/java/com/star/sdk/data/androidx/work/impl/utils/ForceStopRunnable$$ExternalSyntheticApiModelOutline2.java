/*
 * Declares an abstract class with no members, so nothing in it can be used directly.
 */
package com.star.sdk.data.androidx.work.impl.utils;

public abstract class ForceStopRunnable$$ExternalSyntheticApiModelOutline2 {
}
