package com.elvator.gamecenter.utils

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 结合协程封装的线程切换工具
 **/
object ThreadUtils {
    /**
     * Created on first use and bound to the main looper, so posted blocks always run on the main
     * thread whatever thread posts them.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    fun checkMainThread() {
        if (!isMainThread()) throw IllegalThreadStateException("Operation must be executed on main thread!")
    }

    /**
     * 在主线程执行方法块，delayMillis 参数可以确定是否延迟执行
     *
     * @param block /block/  需要切换到主线程中的方法块
     * @param delayMillis /delayMillis/  延迟时间，单位毫秒，默认不延迟
     */
    @JvmOverloads
    fun runOnUiThread(block: () -> Unit, delayMillis: Long = 0) {
        // A positive delay always goes through the queue, even on the main thread; zero or
        // negative runs inline on the main thread and is posted otherwise.
        if (delayMillis > 0) {
            mainHandler.postDelayed({ block() }, delayMillis)
        } else {
            if (isMainThread()) {
                block()
            } else {
                mainHandler.post { block() }
            }
        }
    }

    /**
     * 协程中获取在主线程中执行方法块的结果
     *
     * @param delayMillis /delayMillis/  为 true 时总是通过主线程调度器切换执行，否则已在主线程时直接执行
     * @param block /block/ 需要切换到主线程中的方法块
     * @return 执行结果
     */
    suspend fun <T> runOnUi(delayMillis: Boolean = false, block: suspend () -> T): T {
        // This flag is a Boolean despite its name; true always goes through
        // withContext(Dispatchers.Main).
        return if (delayMillis) {
            withContext(Dispatchers.Main) { block() }
        } else {
            // Already on the main thread, the block runs directly with no context switch.
            return if (isMainThread()) {
                block()
            } else {
                withContext(Dispatchers.Main) { block() }
            }
        }
    }

    /**
     * 协程中切换到IO线程执行，获取到方法块的结果
     *
     * @param block /block/ 需要切换到IO线程中的方法块
     * @return 执行结果
     */
    suspend fun <T> switchToIO(block: suspend () -> T): T {
        return withContext(Dispatchers.IO) { block() }
    }

    /**
     * 协程中切换到指定线程执行，获取到完整的执行结果
     *
     * @param dispatcher /dispatcher/ 需要指定线程
     * @param block /block/ 切换方法
     * @return 执行结果
     */
    suspend fun <T> switchTo(dispatcher: CoroutineDispatcher, block: suspend () -> T): T {
        return withContext(dispatcher) { block() }
    }

    /**
     * 延迟执行方法
     *
     * @param block /block/  需要延迟执行的方法块
     * @param delayMillis /delayMillis/  延迟时间，单位毫秒
     */
    fun postDelayed(block: () -> Unit, delayMillis: Long): Runnable {
        // The same Runnable instance is returned so cancelDelayed can remove it, since
        // removeCallbacks matches by instance.
        val delayedTask = Runnable {
            block()
        }
        mainHandler.postDelayed(delayedTask, delayMillis)
        return delayedTask
    }

    /**
     * 取消指定任务
     *
     * @param task /task/  指定任务
     */
    fun cancelDelayed(task: Runnable) {
        // Drops only pending posts of this instance; a task already run is unaffected.
        mainHandler.removeCallbacks(task)
    }
}
