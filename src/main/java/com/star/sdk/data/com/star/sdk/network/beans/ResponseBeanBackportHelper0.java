/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.star.sdk.data.com.star.sdk.network.beans;

public abstract class ResponseBeanBackportHelper0 {
}
