/*
 * Declares an empty abstract class that holds no state and offers nothing.
 */
package com.star.sdk.data.androidx.core.view.accessibility;

public abstract class AccessibilityNodeInfoCompat$AccessibilityActionCompat$$ExternalSyntheticApiModelOutline0 {
}
