/*
 * Provides a log hook whose body discards every message.
 */
package com.star.sdk.share.utils;

public class LogUtils {

    public static void log(String message) {
    }

}
