package com.star.sdk.data.network

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Daemon threads named name-1, name-2 … at background priority.
 */
class BackgroundThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread({
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        r.run()
    }, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
}
