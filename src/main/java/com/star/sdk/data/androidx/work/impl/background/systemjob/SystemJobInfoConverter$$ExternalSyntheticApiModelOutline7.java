/*
 * Builds a JobInfo.TriggerContentUri from a content Uri and flags through one static factory
 * method.
 */
package com.star.sdk.data.androidx.work.impl.background.systemjob;

import android.app.job.JobInfo;
import android.net.Uri;

public abstract class SystemJobInfoConverter$$ExternalSyntheticApiModelOutline7 {
    /**
     * Hands both arguments unchanged to the platform constructor and returns the new object.
     */
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
