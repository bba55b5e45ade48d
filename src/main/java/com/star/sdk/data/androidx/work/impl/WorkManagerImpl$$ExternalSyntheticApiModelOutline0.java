/*
 * Declares an empty abstract class that has no fields or methods, so nothing in it can be created
 * or called.
 */
package com.star.sdk.data.androidx.work.impl;

public abstract class WorkManagerImpl$$ExternalSyntheticApiModelOutline0 {
}
