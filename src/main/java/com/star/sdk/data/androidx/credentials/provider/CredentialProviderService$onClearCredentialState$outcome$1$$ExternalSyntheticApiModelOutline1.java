/*
 * Declares a static method with no arguments and an empty body, so calling it does nothing.
 */
package com.star.sdk.data.androidx.credentials.provider;

public abstract class CredentialProviderService$onClearCredentialState$outcome$1$$ExternalSyntheticApiModelOutline1 {
    public static void m() {
    }
}
