/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.star.sdk.data.androidx.core.view.accessibility;

public abstract class AccessibilityNodeInfoCompat$$ExternalSyntheticApiModelOutline5 {
}
