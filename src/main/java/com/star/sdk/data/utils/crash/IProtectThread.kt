/*
 * Wraps the existing default uncaught-exception handler so that some background-thread exceptions
 * are reported and then swallowed instead of being passed on.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import android.os.Looper

/**
 * 主要是监听子线程异常防治闪退
 */
class IProtectThread : IProtect {
    override fun protect(app: Application) {
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(
            UncaughtExceptionHandlerProxy(
                defaultUncaughtExceptionHandler
            )
        )
    }

    internal class UncaughtExceptionHandlerProxy(private val handlerProxy: Thread.UncaughtExceptionHandler) :
        Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            var isCrash = true
            // Main-thread exceptions always reach the previous handler; on other threads only
            // those whose cause's top frame is a system class do, and one with no cause is
            // swallowed.
            if (thread != Looper.getMainLooper().thread) { // 非主线程
                isCrash = IProtectApp.CrashException(throwable).isSystemCrash()
            }
            if (!isCrash) {
                CrashProtect().writeThrowable(throwable)
                // The thread still ends; only the previous handler is skipped.
                return
            }
            handlerProxy.uncaughtException(thread, throwable)
        }
    }
}
