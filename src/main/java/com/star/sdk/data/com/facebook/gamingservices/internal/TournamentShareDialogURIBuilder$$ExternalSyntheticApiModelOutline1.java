/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package com.star.sdk.data.com.facebook.gamingservices.internal;

public abstract class TournamentShareDialogURIBuilder$$ExternalSyntheticApiModelOutline1 {
}
