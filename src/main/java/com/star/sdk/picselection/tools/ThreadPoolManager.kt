/*
 * Process-wide holder of six executors, each built lazily on first use, with one submit method per
 * pool and scheduleTask for delayed work. The db and serial pools each have one thread, so tasks
 * on either run one at a time in submission order. The io pool uses twice the core count, compute
 * uses the core count and network uses a fixed 3 threads. Pools are never recreated, so once shut
 * down, a pool rejects later submits.
 */
package com.star.sdk.picselection.tools

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 基础线程池管理器类
 * 提供多种类型的线程池，包括数据库、IO、计算、单线程、定时和网络任务。
 * 每个线程池类型使用惰性初始化，并针对其预期工作负载进行优化。
 */
object ThreadPoolManager {
    // 数据库线程池，用于数据库操作任务
    private val dbExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    // IO线程池，用于IO密集型任务
    private val ioExecutor: ExecutorService by lazy {
        // With 8 cores this gives 16 threads. Like every fixed pool here, it queues further tasks
        // without bound.
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2)
    }

    // 计算线程池，用于CPU密集型任务
    private val computeExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    }

    // 单线程线程池，用于顺序任务执行
    private val singleExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    // 定时线程池，用于调度任务
    private val scheduledExecutor: ScheduledExecutorService by lazy {
        // Runs on one thread, so a delayed task whose time has come still waits behind any task
        // already running.
        Executors.newScheduledThreadPool(1)
    }

    // 网络线程池，用于网络操作
    private val networkExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(3)
    }

    /**
     * 在数据库线程池上执行给定的Runnable任务。
     *
     * @param runnable 要执行的Runnable任务。
     */
    fun executeDB(runnable: Runnable) {
        dbExecutor.execute(runnable)
    }

    /**
     * 在IO线程池上执行给定的Runnable任务。
     *
     * @param runnable 要执行的Runnable任务。
     */
    fun executeIO(runnable: Runnable) {
        ioExecutor.execute(runnable)
    }

    /**
     * 在计算线程池上执行给定的Runnable任务。
     *
     * @param runnable 要执行的Runnable任务。
     */
    fun executeCompute(runnable: Runnable) {
        computeExecutor.execute(runnable)
    }

    /**
     * 在单线程线程池上执行给定的Runnable任务。
     *
     * @param runnable 要执行的Runnable任务。
     */
    fun executeSerial(runnable: Runnable) {
        singleExecutor.execute(runnable)
    }

    /**
     * 在网络线程池上执行给定的Runnable任务。
     *
     * @param runnable 要执行的Runnable任务。
     */
    fun executeNetwork(runnable: Runnable) {
        networkExecutor.execute(runnable)
    }

    /**
     * 在定时线程池上调度执行给定的Runnable任务。
     *
     * @param runnable 要执行的Runnable任务。
     * @param delay 延迟时间。
     * @param unit 时间单位。
     */
    fun scheduleTask(runnable: Runnable, delay: Long, unit: TimeUnit) {
        // A delay of 0 or less runs the task as soon as the thread is free.
        scheduledExecutor.schedule(runnable, delay, unit)
    }

    /**
     * 关闭IO、计算、单线程和定时线程池，已提交的任务仍会执行，但不再接受新任务。
     */
    fun shutdown() {
        // Touching a lazy pool that was never used creates it here and then shuts it down. Queued
        // and running tasks still finish, but later execute calls on these pools throw
        // RejectedExecutionException.
        ioExecutor.shutdown()
        computeExecutor.shutdown()
        singleExecutor.shutdown()
        scheduledExecutor.shutdown()
    }
}
