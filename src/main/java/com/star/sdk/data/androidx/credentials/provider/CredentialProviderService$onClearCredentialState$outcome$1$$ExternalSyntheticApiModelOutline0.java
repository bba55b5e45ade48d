/*
 * Builds a platform ClearCredentialStateException from an error type and a message, handing it
 * back for the caller to report rather than throwing it.
 */
package com.star.sdk.data.androidx.credentials.provider;

import android.credentials.ClearCredentialStateException;

public abstract class CredentialProviderService$onClearCredentialState$outcome$1$$ExternalSyntheticApiModelOutline0 {
    public static ClearCredentialStateException m(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }
}
