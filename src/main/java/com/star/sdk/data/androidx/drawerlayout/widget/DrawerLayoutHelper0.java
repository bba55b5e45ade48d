/*
 * Empty abstract class in this package, with no state or methods.
 */
package com.star.sdk.data.androidx.drawerlayout.widget;

public abstract class DrawerLayoutHelper0 {
}
