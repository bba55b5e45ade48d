/*
 * Abstract class with an empty body, so nothing here executes.
 */
package com.star.sdk.data.androidx.tracing;

public abstract class TraceHelper0 {
}
