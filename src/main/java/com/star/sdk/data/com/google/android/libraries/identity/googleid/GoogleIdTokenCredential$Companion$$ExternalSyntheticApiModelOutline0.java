/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.star.sdk.data.com.google.android.libraries.identity.googleid;

public abstract class GoogleIdTokenCredential$Companion$$ExternalSyntheticApiModelOutline0 {
}
