// Stand-in for NotchScreenTool's HuaweiNotchScreen (the library is not served): keeps the window's content out of the notch.
package com.smarx.notchlib.impl;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class HuaweiNotchScreen {
    /** Throws where only Huawei's own window extension could do it (before API 28); that extension is not here. */
    public static void setNotDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            throw new UnsupportedOperationException("Huawei notch window flag is not available");
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        window.setAttributes(lp);
    }
}
