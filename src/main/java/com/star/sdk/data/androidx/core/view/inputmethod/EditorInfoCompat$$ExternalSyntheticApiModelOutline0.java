/*
 * Writes a given array of MIME types into an EditorInfo's contentMimeTypes field.
 */
package com.star.sdk.data.androidx.core.view.inputmethod;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoCompat$$ExternalSyntheticApiModelOutline0 {
    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Only the array reference is stored, so later edits to that array show through the
        // EditorInfo.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
