/*
 * Owns the SDK's background executors, each created lazily on first use and reached through one
 * method per kind of work. Network, database, IO, compute, serial and delayed tasks each get their
 * own pool.
 */
package com.star.sdk.data.network

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPoolManager {

    // 统一使用懒加载，确保线程池只在第一次调用时创建
    private val ioExecutor: ExecutorService by lazy {
        // Cached pool: idle threads are reused, and a new thread is made whenever none is free,
        // with no upper limit.
        Executors.newCachedThreadPool(BackgroundThreadFactory("IO-Thread"))
    }
    private val computeExecutor: ExecutorService by lazy {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        // One thread more than the core count, e.g. 9 threads on an 8-core device.
        Executors.newFixedThreadPool(cpuCount + 1, BackgroundThreadFactory("Compute-Thread"))
    }
    private val singleExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(BackgroundThreadFactory("single-thread"))
    }
    private val scheduledExecutor: ScheduledExecutorService by lazy {
        Executors.newScheduledThreadPool(2, BackgroundThreadFactory("Scheduled-Thread"))
    }

    private val dbExecutor: ExecutorService by lazy {
        val cpu = Runtime.getRuntime().availableProcessors()
        ThreadPoolExecutor(
            3,          // corePoolSize：核心线程数
            maxOf(3, cpu),        // maximumPoolSize：最大线程数，不小于核心线程数
            60L,        // keepAliveTime：多余的线程闲置 60 秒后销毁
            TimeUnit.SECONDS,
            LinkedBlockingQueue(), // 使用无界队列，确保别人的 execute 调用永远不会报错
           BackgroundThreadFactory("Universal-DB-Thread")
        )
    }

    private val networkExecutor by lazy {
        // Threads beyond 8 start only when the 100-slot queue is full; with 16 busy and 100
        // queued, the next task runs synchronously on the thread that called executeNetwork.
        ThreadPoolExecutor(
            8, 16, 30L, TimeUnit.SECONDS,
            LinkedBlockingQueue(100), // 稍微给一点队列余量
            BackgroundThreadFactory("Network-Pool"),
            ThreadPoolExecutor.CallerRunsPolicy() // 队列满时由调用线程执行
        )
    }

    fun executeDB(runnable: Runnable) {
        dbExecutor.execute(runnable)
    }

    fun executeIO(runnable: Runnable) {
        ioExecutor.execute(runnable)
    }

    fun executeCompute(runnable: Runnable) {
        computeExecutor.execute(runnable)
    }

    fun executeSerial(runnable: Runnable) {
        singleExecutor.execute(runnable)
    }

    fun executeNetwork(runnable: Runnable){
        networkExecutor.execute(runnable)
    }

    fun scheduleTask(runnable: Runnable, delay: Long, unit: TimeUnit) {
        scheduledExecutor.schedule(runnable, delay, unit)
    }

    /**
     * 关闭 IO、计算、串行和定时线程池，释放资源。
     */
    fun shutdown() {
        // Touching a lazy pool here creates it just to stop it; queued tasks still run, but later
        // calls to these four pools are rejected.
        ioExecutor.shutdown()
        computeExecutor.shutdown()
        singleExecutor.shutdown()
        scheduledExecutor.shutdown()
    }
}
