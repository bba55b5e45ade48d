/*
 * Wraps the current default uncaught handler. Crashes on threads other than the main thread that
 * are not system crashes are only logged, and the thread dies without reaching the wrapped
 * handler. Main-thread crashes and system crashes pass through.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.os.Looper
import com.star.sdk.data.utils.crash.IProtect

/**
 * @Description 非主线程的非系统异常只记录日志，不导致闪退
 *
 */
internal class IProtectThread : IProtect {

    override fun protect(app: Application) {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The current default must be non-null, or !! throws.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandlerProxy(defaultUncaughtExceptionHandler!!))
    }

    internal class UncaughtExceptionHandlerProxy(val handlerProxy: Thread.UncaughtExceptionHandler) :
        Thread.UncaughtExceptionHandler {

        override fun uncaughtException(t: Thread, e: Throwable) {
            if(t != Looper.getMainLooper().thread){
                // Reuses IProtectApp's system-crash test but not its 100 ms window.
                if(IProtectApp.CrashException(e).isSystemCrash()) { // 系统崩溃继续异常传递
                    handlerProxy.uncaughtException(t, e)
                } else {
                    // 非主线程 不做闪退
                    CrashProtect().writeLog(e)
                }
            } else {
                // Main-thread crashes always go to the wrapped handler.
                handlerProxy.uncaughtException(t, e)
            }
        }
    }
}
