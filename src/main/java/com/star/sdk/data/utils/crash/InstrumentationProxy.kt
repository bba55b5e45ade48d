package com.star.sdk.data.utils.crash

import android.app.Activity
import android.app.Instrumentation

/**
 * Takes over the original Instrumentation's state; an exception thrown while an activity starts
 * or runs a lifecycle callback is reported and that activity finished instead of ending the app.
 */
class InstrumentationProxy(base: Instrumentation) : Instrumentation() {
    init {
        ReflexUtil.copyTo(base, this)
    }

    override fun onException(obj: Any?, e: Throwable): Boolean {
        CrashProtect().writeThrowable(e)
        (obj as? Activity)?.finish()
        return true
    }
}
