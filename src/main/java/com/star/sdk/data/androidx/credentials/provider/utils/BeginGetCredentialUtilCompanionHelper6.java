/*
 * Abstract class declared with an empty body and no members.
 */
package com.star.sdk.data.androidx.credentials.provider.utils;

public abstract class BeginGetCredentialUtilCompanionHelper6 {
}
