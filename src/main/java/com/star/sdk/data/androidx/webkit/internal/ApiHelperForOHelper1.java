/*
 * Abstract class whose body is empty; nothing here can run.
 */
package com.star.sdk.data.androidx.webkit.internal;

public abstract class ApiHelperForOHelper1 {
}
