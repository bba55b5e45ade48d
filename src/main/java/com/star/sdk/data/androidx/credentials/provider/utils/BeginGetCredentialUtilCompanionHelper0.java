/*
 * Returns a new BeginGetCredentialResponse.Builder on each call; the caller adds entries, then
 * builds the response.
 */
package com.star.sdk.data.androidx.credentials.provider.utils;

import android.service.credentials.BeginGetCredentialResponse;

public abstract class BeginGetCredentialUtilCompanionHelper0 {
    public static BeginGetCredentialResponse.Builder createBuilder() {
        return new BeginGetCredentialResponse.Builder();
    }
}
