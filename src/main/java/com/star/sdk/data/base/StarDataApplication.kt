package com.star.sdk.data.base

import android.app.Application
import com.star.sdk.data.utils.MyActivityLifecycleCallbacks
import com.star.sdk.data.utils.crash.CrashProtect

/**
 * Application-level hooks of the data SDK: activity lifecycle (start, foreground, quit events)
 * and crash protection (crash events).
 */
object StarDataApplication {
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(MyActivityLifecycleCallbacks())
        CrashProtect().doProtect(application)
    }
}
