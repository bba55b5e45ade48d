/*
 * Declares an empty abstract class with no members that could be instantiated or called.
 */
package com.star.sdk.data.androidx.work.impl.foreground;

public abstract class SystemForegroundService$1$$ExternalSyntheticApiModelOutline0 {
}
