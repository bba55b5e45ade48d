/*
 * Keeps a process-wide debug flag, set through setDebug, and exposes d, i and w entry points that
 * each take one message string.
 */
package com.elvator.chat.sdk.http;

public class Logger {

    private static final String tag = "STAR_LOG_GM";

    private static boolean DEBUG = false;

    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    public static void d(String inStr) {
    }

    public static void i(String inStr) {
    }

    public static void w(String inStr) {
    }
}
