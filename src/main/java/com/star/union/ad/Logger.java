/*
 * Holds a fixed tag and a debug flag for SDK logging; the four log methods discard messages.
 */
package com.star.union.ad;

public class Logger {
    private static final String tag = "StarAdSDK";
    private static boolean DEBUG = true;


    public Logger() {
    }

    public static void setDebug(boolean isDebug){
        DEBUG = isDebug;
    }

    public static void d(String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(String msg) {
    }

    /**
     * Returns true when the context class loader finds the class, false on ClassNotFoundException.
     */
    public static boolean isPresent(String className) {
        try {
            Thread.currentThread().getContextClassLoader().loadClass(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
