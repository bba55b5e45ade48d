/*
 * Holds one static method that takes no arguments and does nothing.
 */
package com.star.sdk.data.androidx.webkit.internal;

public abstract class ApiHelperForMHelper14 {
    public static void noop() {
    }
}
