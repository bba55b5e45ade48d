/*
 * Holds the three protection strategies and installs them on an application. It also records
 * caught crashes by logging them and passing their stack trace to StarDataManage.appCollapse.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import com.star.sdk.data.StarDataManage
import com.star.sdk.data.utils.WCommonUtil
import java.util.ArrayList

class CrashProtect {
    private val protectStrategyList = ArrayList<IProtect>()

    /**
     * doProtect installs the strategies in this order: main-loop guard with activity tracking,
     * then activity start-up, then the background-thread handler.
     */
    init {
        protectStrategyList.add(IProtectApp())
        protectStrategyList.add(IProtectActivityStartUp())
        protectStrategyList.add(IProtectThread())
    }

    /**
     * 处理 application 中策略
     * @param application Application?
     */
    fun doProtect(application: Application?) {
        with(WCommonUtil) { "CrashProtect开始初始化".wLogD() }
        // A null application installs nothing.
        application?.let {
            for (strategy in protectStrategyList) {
                strategy.protect(it)
            }
        }
    }

    fun writeThrowable(throwable: Throwable) {
        with(WCommonUtil) { "异常日志Throwable：${throwable.stackTraceToString()}".wLogE(isLocalLog = true) }
        // When StarDataManage has no instance, the throwable is only logged.
        StarDataManage.instance?.appCollapse(throwable.stackTraceToString())
    }

    fun writeException(exception: Exception) {
        with(WCommonUtil) { "异常日志Exception：${exception.stackTraceToString()}".wLogE(isLocalLog = true) }
        StarDataManage.instance?.appCollapse(exception.stackTraceToString())
    }
}
