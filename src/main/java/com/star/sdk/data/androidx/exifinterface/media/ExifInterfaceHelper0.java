/*
 * Abstract class with no members; it defines no operations or data.
 */
package com.star.sdk.data.androidx.exifinterface.media;

public abstract class ExifInterfaceHelper0 {
}
