/*
 * Tracks live activities so crash handling can pick the activity an exception most likely came
 * from. The list fills only from the lifecycle callbacks that init registers, so
 * exceptionBirthActivity returns null until init has run.
 */
package com.star.sdk.data.utils.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

object ActivityStackManager {

    /**
     * The head is the most recently created activity still alive; destroyed activities are
     * removed.
     */
    private val activityList = LinkedList<Activity>()

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityList.addFirst(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityList.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }

    fun exceptionBirthActivity(exception: Throwable): Activity? {
        if (activityList.isNotEmpty()) {
            // Matches when the top frame of the exception's cause names a class containing the
            // newest activity's class name, so nested classes such as Foo$1 also match Foo; an
            // exception with no cause gives null.
            val className = activityList.first().javaClass.name
            val cause = exception.cause?.stackTrace?.first()?.className
                if (cause?.contains(className) == true) {
                    return activityList.first()
                }
        }
        return null
    }
}
