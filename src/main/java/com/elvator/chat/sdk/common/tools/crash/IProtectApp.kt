/*
 * Registers itself as the default uncaught-exception handler and remembers the previous one. On
 * each crash it logs the trace and wraps it in a timestamped CrashException. If the crash is not a
 * system crash and comes at least 100 ms after the last accepted one, it finishes the activity
 * that ActivityStackManager blames, on the main thread only. Every crash is then passed on to the
 * previous handler.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.star.sdk.data.utils.crash.ActivityStackManager
import com.star.sdk.data.utils.crash.IProtect

internal class IProtectApp:IProtect,Thread.UncaughtExceptionHandler {
    companion object{
        private const val TAG = "STAR_IProtectApp"
    }
    private var originalDefaultUEH: Thread.UncaughtExceptionHandler? = null
    private var lastCrashException: CrashException? = null
    private var applicationContext: Application? = null
    /**
     * 保护
     */
    override fun protect(app:Application) {
        applicationContext = app
        ActivityStackManager.init(app)
        // The previous handler is captured before replacement so that crashes can still be
        // forwarded to it.
        originalDefaultUEH = Thread.getDefaultUncaughtExceptionHandler()
        // Skips re-registering when this instance is already the default handler.
        if (this != originalDefaultUEH) {
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        thread.name
        // Logging happens before analysis, so system crashes and repeats are logged too.
        CrashProtect().writeLog(throwable)
        val crashException = CrashException(throwable)
        // lastCrashException moves only on accepted crashes, so the 100 ms window is measured from
        // the last accepted crash.
        if (crashException.analysis(lastCrashException)) { // 非系统崩溃，且不是在0.1秒内连续抛出的异常
            lastCrashException = crashException
            try {
                // Finishing an activity is tried only on the main thread. Any failure is swallowed
                // so that forwarding below still happens.
                if (thread == Looper.getMainLooper().thread) {
                    var exceptionBirthActivity: Activity? = ActivityStackManager.exceptionBirthActivity(throwable)
                    if (exceptionBirthActivity != null) {
                        // 结束发生异常的Activity
                        exceptionBirthActivity.finish()
                    }
                }
            } catch (e1: Exception) {
            }
            // Both branches forward, so the process still sees every crash. The branches differ
            // only in the activity finish, and a null previous handler drops the crash.
            originalDefaultUEH?.uncaughtException(thread, throwable)
        } else {
            originalDefaultUEH?.uncaughtException(thread, throwable)
        }
    }

    /**
     * 抓取到的异常
     */
    class CrashException(private val throwable: Throwable?) : Exception(throwable) {
        val createTime: Long
        init {
            // The time is taken at construction, which is at handler entry.
            createTime = System.currentTimeMillis()
        }

        /**
         * 非系统崩溃，且与上一个异常e相隔不少于0.1秒时返回true
         *
         * @param e
         */
        fun analysis(e: CrashException?): Boolean {
            if (isSystemCrash()) {
                return false
            }
            // Example: previous at 1000 ms and this one at 1050 gives 50, which is below 100, so
            // false; at 1100 it gives 100, so true.
            return if (e == null) {
                true
            } else createTime - e.createTime >= 100
        }

        /**
         * 是系统崩溃
         *
         */
        fun isSystemCrash(): Boolean {
            // Looks only one cause level deep, using the direct cause when one exists.
            var t = if ((throwable?.cause == null)) {
                throwable
            } else {
                throwable.cause
            }
            val length  = t?.stackTrace?.size?: 0
            if (length > 0) {
                // Only the top frame decides the result.
                val stackTraceElement = t?.stackTrace?.first()
                try {
                    val aClass = Class.forName(stackTraceElement?.className)
                    var classLoader = aClass.classLoader
                    if (classLoader == null) {
                        //如果是null大概率是系统的baseclassloader
                        classLoader = Exception::class.java.classLoader
                    }
                    var onSystemLoader = classLoader == Exception::class.java.classLoader
                    if (!onSystemLoader) {
                        val system = "dalvik.system.PathClassLoader"
                        // PathClassLoader classes count as system only when their name starts with
                        // "android.".
                        if (system == classLoader?.javaClass?.name && stackTraceElement?.className?.startsWith("android.") == true) {
                            onSystemLoader = true
                        } else {
                            val bootSystem = "java.lang.BootClassLoader"
                            // Otherwise the frame counts as system only if its loader is
                            // BootClassLoader.
                            onSystemLoader = bootSystem == classLoader?.javaClass?.name
                        }
                    }
                    if(onSystemLoader){
                        val message = stackTraceElement?.className
                    }
                    return  onSystemLoader
                } catch (e: java.lang.ClassNotFoundException) {
                    return false
                }catch (e: java.lang.Exception) {
                    return false
                }
            } else {
                return false
            }
        }
    }
}
