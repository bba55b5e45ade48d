/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.star.sdk.data.com.google.firebase.crashlytics.internal.common;

public abstract class SessionReportingCoordinatorApiModelHelper3 {
}
