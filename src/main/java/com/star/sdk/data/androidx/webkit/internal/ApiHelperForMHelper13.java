/*
 * Wraps the WebMessage constructor, pairing a string payload with the given ports in one static
 * factory call.
 */
package com.star.sdk.data.androidx.webkit.internal;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

public abstract class ApiHelperForMHelper13 {
    public static WebMessage createWebMessage(String data, WebMessagePort[] ports) {
        return new WebMessage(data, ports);
    }
}
