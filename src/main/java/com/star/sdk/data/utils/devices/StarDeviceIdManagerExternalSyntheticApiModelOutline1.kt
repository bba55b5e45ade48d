/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.star.sdk.data.utils.devices

public abstract class `StarDeviceIdManager$$ExternalSyntheticApiModelOutline1` {
}
