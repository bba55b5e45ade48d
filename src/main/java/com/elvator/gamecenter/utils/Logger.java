package com.elvator.gamecenter.utils;

import android.util.Log;

/**
 * The SDK's log: writes to logcat only while debug mode is on (GameCenterSDK.setDebug).
 */
public class Logger {
    private static final String tag = "ElvaTorSDK";
    public static boolean DEBUG = false;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }
}
