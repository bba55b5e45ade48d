// Stand-in for NotchScreenTool's RomUtils (the library is not served): tells the phone maker's ROM from Build values.
package com.smarx.notchlib.utils;

import android.os.Build;

public class RomUtils {
    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isOnePlus() {
        return is("oneplus");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
