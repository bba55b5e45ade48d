/*
 * Declares an abstract class without fields or methods, so no behavior.
 */
package com.star.sdk.data.androidx.credentials.provider.utils;

public abstract class ClearCredentialUtilCompanionHelper0 {
}
