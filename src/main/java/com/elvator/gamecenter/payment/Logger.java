/*
 * Keeps a debug flag that setDebug updates. Every log method has an empty body, so nothing is
 * written whatever the flag.
 */
package com.elvator.gamecenter.payment;

public class Logger {
    private static final String tag = "PayMentSDK";
    private static boolean DEBUG = true;

    public static void setDebug(boolean debug) {
        Logger.DEBUG = debug;
    }

    public static void e(String string) {
    }

    public static void w(String string) {
    }

    public static void i(String string) {
    }

    public static void d(String msg) {
    }
}
