/*
 * Builds a platform GetCredentialException from an error type string and a message, handing it
 * back for the caller to deliver.
 */
package com.star.sdk.data.androidx.credentials.provider;

import android.credentials.GetCredentialException;

public abstract class CredentialProviderService$onBeginGetCredential$outcome$1$$ExternalSyntheticApiModelOutline0 {
    public static GetCredentialException m(String type, String message) {
        return new GetCredentialException(type, message);
    }
}
