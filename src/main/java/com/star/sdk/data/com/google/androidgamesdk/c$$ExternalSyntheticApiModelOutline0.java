/*
 * Provides one static helper that stores a display mode id in window layout params, where 0 means
 * no preferred mode.
 */
package com.star.sdk.data.com.google.androidgamesdk;

import android.view.WindowManager;

public abstract class c$$ExternalSyntheticApiModelOutline0 {
    public static void m(WindowManager.LayoutParams params, int preferredDisplayModeId) {
        params.preferredDisplayModeId = preferredDisplayModeId;
    }
}
