/*
 * Declares an empty abstract class that has no fields, constructors or methods of its own.
 */
package com.star.sdk.data.androidx.work.impl.constraints.trackers;

public abstract class NetworkStateTracker$$ExternalSyntheticApiModelOutline0 {
}
