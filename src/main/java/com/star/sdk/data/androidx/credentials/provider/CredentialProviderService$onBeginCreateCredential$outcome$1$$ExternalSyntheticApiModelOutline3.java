/*
 * Reports a failure to a platform OutcomeReceiver by passing the given Throwable to its onError
 * method.
 */
package com.star.sdk.data.androidx.credentials.provider;

import android.os.OutcomeReceiver;

public abstract class CredentialProviderService$onBeginCreateCredential$outcome$1$$ExternalSyntheticApiModelOutline3 {
    public static void m(OutcomeReceiver outcomeReceiver, Throwable error) {
        outcomeReceiver.onError(error);
    }
}
