/*
 * Keeps the main thread running after exceptions by posting a message that runs a nested
 * Looper.loop, so exceptions from later main-thread messages land in its catch. Each one is
 * reported. Unless it is a system crash or comes within 100 ms of the previous recovery, the
 * matching activity is finished and a fresh loop is posted.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import android.os.Handler
import android.os.Looper

class IProtectApp : IProtect {
    override fun protect(app: Application) {
        // Tracking must be registered first so exceptionBirthActivity has activities to match.
        ActivityStackManager.init(app)
        protectApp(null)
    }

    private fun protectApp(exception: CrashException?) {
        Handler(Looper.getMainLooper()).post {
            try {
                Looper.loop()
            } catch (e: Exception) {
                CrashProtect().writeException(e)
                val currentException = CrashException(e)
                if (currentException.analysis(exception)) {
                    // 结束引发异常的 Activity，并重新接管主线程消息循环
                    ActivityStackManager.exceptionBirthActivity(e)?.finish()
                    protectApp(currentException)
                } else {
                    // Only Exception is caught; rethrowing lets it leave the posted message as an
                    // ordinary main-thread crash.
                    throw e
                }
            }
        }
    }

    internal class CrashException(throwable: Throwable) : Exception(throwable) {
        // 创建时间
        val createTime: Long = System.currentTimeMillis()

        /**
         * 根据是否是系统crash以及与上一次异常的创建时间间隔，判断是否做健壮处理
         * @param throwable CrashException?
         * @return Boolean
         */
        fun analysis(throwable: CrashException?): Boolean {
            if (isSystemCrash()) { // 系统crash不做健壮处理
                return false
            }
            if (throwable == null) { // 每个异常的第一次都会健壮处理
                return true
            }
            // A previous recovery at 1000 ms and this one at 1050 ms are 50 ms apart, so it
            // returns false.
            return (createTime - throwable.createTime) >= 100
        }

        /**
         * 是否是系统crash（抛出位置的类由系统类加载器加载）
         * @return Boolean
         */
        fun isSystemCrash(): Boolean {
            // cause is the wrapped exception, so the top frame of that exception's own cause is
            // checked; a class from the boot loader (null, or the loader of Exception) counts as
            // system.
            val l = cause?.cause?.stackTrace?.size ?: 0
            if (l>0) {
                val element = cause?.cause?.stackTrace?.first() ?: return false
                val classLoader =
                    Class.forName(element.className).classLoader
                return classLoader == null || classLoader == Exception::class.java.classLoader
            }
            return false
        }
    }
}
