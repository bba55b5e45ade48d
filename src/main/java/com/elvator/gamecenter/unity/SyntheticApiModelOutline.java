/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.elvator.gamecenter.unity;

public abstract class SyntheticApiModelOutline {
}
