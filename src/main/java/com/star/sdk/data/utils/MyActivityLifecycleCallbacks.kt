/*
 * Tracks how many activities are started but not yet stopped and turns that count into foreground
 * and background signals for StarDataManage: applicationState(1) when the count rises to 1 and
 * applicationState(0) when it falls to 0. Creation is forwarded only while no activity is started,
 * and every destruction is forwarded.
 */
package com.star.sdk.data.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.star.sdk.data.StarDataManage
import com.star.sdk.data.utils.WCommonUtil.wLogD

class MyActivityLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
    private var activityCount = 0
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        wLogD("Activity 创建时的回调方法activityCount:$activityCount")
        if (activityCount == 0) {
            StarDataManage.instance?.onActivityCreated(0,activity.intent)
        }
    }



    override fun onActivityStarted(activity: Activity) {
        activityCount++
        val isForeground = activityCount <= 1

        wLogD("Activity 可见时的回调方法-activityCount:$activityCount-----应用是否进入前台：$isForeground>>"+activity.intent.action)
        if (isForeground) {
            StarDataManage.instance?.applicationState(1)
        }
    }



    override fun onActivityStopped(activity: Activity) {
        activityCount--
        val isBackground = activityCount <= 0
        wLogD("Activity 不可见时的回调方法-activityCount:$activityCount-----应用是否进入后台：$isBackground")

        if (isBackground) {
            StarDataManage.instance?.applicationState(0)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        wLogD("Activity 销毁时的回调方法")
        StarDataManage.instance?.onActivityDestroyed()
    }


    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    fun onActivityNewIntent(activity: Activity?, intent: Intent?) {

    }

}
