/*
 * Declares a static method with no arguments and an empty body, so calling it does nothing.
 */
package com.star.sdk.data.androidx.credentials.provider;

public abstract class CredentialProviderService$onBeginGetCredential$outcome$1$$ExternalSyntheticApiModelOutline1 {
    public static void m() {
    }
}
