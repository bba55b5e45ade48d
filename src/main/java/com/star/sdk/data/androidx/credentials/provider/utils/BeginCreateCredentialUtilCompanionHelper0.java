/*
 * Returns a new BeginCreateCredentialResponse.Builder on each call; the caller fills it in and
 * builds the response.
 */
package com.star.sdk.data.androidx.credentials.provider.utils;

import android.service.credentials.BeginCreateCredentialResponse;

public abstract class BeginCreateCredentialUtilCompanionHelper0 {
    public static BeginCreateCredentialResponse.Builder createBuilder() {
        return new BeginCreateCredentialResponse.Builder();
    }
}
