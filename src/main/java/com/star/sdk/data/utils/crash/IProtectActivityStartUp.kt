/*
 * Replaces the current ActivityThread's Instrumentation, found by reflection, with an
 * InstrumentationProxy that wraps the original instance.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import android.app.Instrumentation

class IProtectActivityStartUp: IProtect {
    override fun protect(app: Application) {
        // Any failure, such as a missing class or member or a null lookup result, is caught and
        // printed; because set is the last step, such failures leave the instrumentation
        // unchanged.
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThread = ReflexUtil.getMethod(activityThreadClass, "currentActivityThread")!!.invoke(null)
            val mInstrumentation = ReflexUtil.getField(activityThreadClass,"mInstrumentation")!!
            mInstrumentation.run {
                // Access is enabled before get and set because the field is not public.
                isAccessible = true
                val mInstrumentationInstance = mInstrumentation.get(currentActivityThread) as Instrumentation
                mInstrumentation.set(currentActivityThread, InstrumentationProxy(mInstrumentationInstance))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
