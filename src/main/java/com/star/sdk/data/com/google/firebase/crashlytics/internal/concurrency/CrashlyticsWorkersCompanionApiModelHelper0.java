/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.star.sdk.data.com.google.firebase.crashlytics.internal.concurrency;

public abstract class CrashlyticsWorkersCompanionApiModelHelper0 {

}
