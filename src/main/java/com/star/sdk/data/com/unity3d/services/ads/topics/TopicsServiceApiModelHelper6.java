/*
 * Each call to newBuilder creates a new Android GetTopicsRequest.Builder, and the class itself
 * keeps no state.
 */
package com.star.sdk.data.com.unity3d.services.ads.topics;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsServiceApiModelHelper6 {

    public static GetTopicsRequest.Builder newBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
