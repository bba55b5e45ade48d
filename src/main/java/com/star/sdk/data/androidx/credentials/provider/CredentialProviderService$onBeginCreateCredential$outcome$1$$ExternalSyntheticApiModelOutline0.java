/*
 * Builds a platform CreateCredentialException from an error type string and a message, returning
 * it rather than throwing it.
 */
package com.star.sdk.data.androidx.credentials.provider;

import android.credentials.CreateCredentialException;

public abstract class CredentialProviderService$onBeginCreateCredential$outcome$1$$ExternalSyntheticApiModelOutline0 {
    public static CreateCredentialException m(String type, String message) {
        return new CreateCredentialException(type, message);
    }
}
