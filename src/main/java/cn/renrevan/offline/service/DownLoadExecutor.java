/*
 * Holds one static thread pool for download tasks. The pool is created on the first execute and is
 * recreated on a later execute after a shutdown. Every method is synchronized on the class, so
 * pool creation and queue access do not race.
 */
package cn.renrevan.offline.service;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownLoadExecutor {

    private static ThreadPoolExecutor mPool;

    private static final int mCorePoolSize = 5;

    private static final int mMaximumPoolSize = 5;

    private static final long mKeepAliveTime = 5;

    public static synchronized void execute(Runnable runnable) {

        if (runnable == null) {
            return;
        }

        if (mPool == null || mPool.isShutdown()) {
            // With core and maximum both 5 and an unbounded queue, at most five tasks run at once
            // and the rest wait in the queue. AbortPolicy rejects work only after shutdown, and
            // the 5 ms keep-alive affects only threads above the core size, of which there are
            // none.
            mPool = new ThreadPoolExecutor(
                    mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }

        mPool.execute(runnable);
    }

    public static synchronized boolean cancel(Runnable runnable) {
        if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
            // Removes only a task still waiting in the queue; a task already running is not found,
            // so this returns false for it.
            return mPool.getQueue().remove(runnable);
        }

        return false;
    }

    public static synchronized boolean contains(Runnable runnable) {
        if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
            return mPool.getQueue().contains(runnable);
        }

        return false;
    }

    public static synchronized void stop() {
        if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
            // shutdownNow interrupts running tasks and drops queued ones; stop and shutdown do the
            // same, and the next execute builds a fresh pool.
            mPool.shutdownNow();
        }
    }

    public static synchronized void shutdown() {
        if (mPool != null && (!mPool.isShutdown() || mPool.isTerminating())) {
            mPool.shutdownNow();
        }
    }

}
