/*
 * Installs three crash-protection strategies on an application in list order, and offers a logger
 * that writes a throwable's full stack trace, which the handlers call for each crash they see.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.star.sdk.data.utils.crash.IProtect

class CrashProtect {
    var protectStrategyList: ArrayList<IProtect> = arrayListOf()
    /**
     * Order matters: IProtectThread wraps whatever default handler is current, so it ends up
     * wrapping the IProtectApp registered before it.
     */
    init{
        protectStrategyList.add(IProtectApp())
        protectStrategyList.add(IProtectActivityStartUp())
        protectStrategyList.add(IProtectThread())
    }
    fun doProtect(application: Application?) {
        "CrashProtect开始初始化".wLogE()
        // A null application installs nothing.
        application?.let{ app->
            protectStrategyList.forEach {
                it.protect(app)
            }
        }
    }

    fun writeLog(e: Throwable) {
        "异常日志：${e.stackTraceToString()}".wLogE(null, true)
    }

}
