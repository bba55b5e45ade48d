/*
 * Declares an empty abstract class that carries no state and no behaviour.
 */
package com.star.sdk.data.androidx.work.impl.background.systemjob;

public abstract class SystemJobService$$ExternalSyntheticApiModelOutline1 {
}
