/*
 * Returns a new TracingConfig.Builder on each call, for configuring WebView tracing.
 */
package com.star.sdk.data.androidx.webkit.internal;

import android.webkit.TracingConfig;

public abstract class ApiHelperForPHelper6 {
    public static TracingConfig.Builder createBuilder() {
        return new TracingConfig.Builder();
    }
}
