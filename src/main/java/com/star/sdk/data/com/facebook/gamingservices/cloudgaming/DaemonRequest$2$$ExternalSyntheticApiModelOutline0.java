/*
 * Supplies a static factory that returns a new, not yet completed CompletableFuture on every call,
 * shared with no other caller.
 */
package com.star.sdk.data.com.facebook.gamingservices.cloudgaming;

import java.util.concurrent.CompletableFuture;

public abstract class DaemonRequest$2$$ExternalSyntheticApiModelOutline0 {
    public static CompletableFuture m() {
        return new CompletableFuture();
    }
}
