/*
 * Holds one static method that takes no arguments and has an empty body.
 */
package com.star.sdk.data.androidx.work.impl.background.systemjob;

public abstract class SystemJobInfoConverter$$ExternalSyntheticApiModelOutline8 {
    public static void noOp() {
    }
}
