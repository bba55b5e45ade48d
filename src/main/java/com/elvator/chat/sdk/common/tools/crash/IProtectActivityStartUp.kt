/*
 * Reaches the current ActivityThread by reflection and swaps its mInstrumentation field for an
 * InstrumentationProxy built around the existing instance.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.app.Instrumentation
import com.star.sdk.data.utils.crash.IProtect
import com.star.sdk.data.utils.crash.InstrumentationProxy

/**
 * @Description 将ActivityThread中的Instrumentation替换为代理
 *
 */
internal class IProtectActivityStartUp : IProtect{
    override fun protect(app: Application) {
        try {
            val activityThreadClazz = Class.forName("android.app.ActivityThread")
            // currentActivityThread is static, so it is invoked with a null receiver.
            val method = ReflexUtil.getMethod(activityThreadClazz, "currentActivityThread")!!
            val activityThreadObj = method.invoke(null)
            val fField = ReflexUtil.getField(activityThreadClazz, "mInstrumentation")!!
            fField.isAccessible = true
            // A null field value fails this non-null cast, so the catch below runs and the field
            // keeps its old value.
            val oldInstrumentation: Instrumentation? = fField.get(activityThreadObj) as Instrumentation
            val newInstrumentation = InstrumentationProxy(oldInstrumentation!!)
            // The field is written only as the last step, so any earlier failure leaves the
            // ActivityThread unchanged.
            fField.set(activityThreadObj, newInstrumentation)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
