/*
 * Declares an empty abstract type that holds no fields or logic.
 */
package com.star.sdk.data.androidx.media.session;

public abstract class MediaButtonReceiverHelper0 {
}
