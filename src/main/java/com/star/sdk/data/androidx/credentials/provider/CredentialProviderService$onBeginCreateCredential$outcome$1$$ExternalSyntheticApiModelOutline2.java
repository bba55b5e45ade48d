/*
 * Delivers a successful result to a platform OutcomeReceiver by passing the given object to its
 * onResult method.
 */
package com.star.sdk.data.androidx.credentials.provider;

import android.os.OutcomeReceiver;

public abstract class CredentialProviderService$onBeginCreateCredential$outcome$1$$ExternalSyntheticApiModelOutline2 {
    public static void m(OutcomeReceiver outcomeReceiver, Object result) {
        outcomeReceiver.onResult(result);
    }
}
