/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.star.sdk.data.androidx.core.view.inputmethod;

public abstract class EditorInfoCompat$$ExternalSyntheticApiModelOutline1 {
}
