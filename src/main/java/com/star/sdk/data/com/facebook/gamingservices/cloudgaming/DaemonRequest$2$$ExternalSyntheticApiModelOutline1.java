/*
 * Holds one static method that takes no arguments and has no effect.
 */
package com.star.sdk.data.com.facebook.gamingservices.cloudgaming;

public abstract class DaemonRequest$2$$ExternalSyntheticApiModelOutline1 {
    public static void m() {
    }
}
