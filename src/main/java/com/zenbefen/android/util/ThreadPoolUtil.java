/*
 * Runs background work on executors that live as long as the process. One-off tasks go to an
 * unbounded cached pool or to a two-thread scheduler, and their Futures are what
 * releaseThreadPool(Future) cancels. Each repeating task gets a single-thread scheduler of its
 * own, which the caller must keep and later pass to releaseThreadPool to stop.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work for the screens. One-off tasks share a cached pool and a scheduler; a
 * repeating task gets its own scheduler, which the caller stops with
 * {@link #releaseThreadPool(ScheduledExecutorService)}. Times are in milliseconds.
 */
public class ThreadPoolUtil {

    /**
     * Threads are made on demand and reused, so short tasks never queue behind each other; the
     * pool is never shut down.
     */
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    /**
     * At most two delayed tasks run at the same time; later ones wait for a free thread.
     */
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2);

    public static Future<String> executeCachedThread(Runnable runnable) {
        // The null result only gives the Future its String type; get() returns null once the task
        // ends.
        return CACHED.submit(runnable, (String) null);
    }

    /** Runs the task once after the delay. */
    public static Future<String> executeScheduledThread(final Runnable runnable, long delay) {
        // A negative delay is clamped to 0, so the task runs at once.
        return SCHEDULED.schedule(() -> {
            runnable.run();
            return null;
        }, Math.max(delay, 0), TimeUnit.MILLISECONDS);
    }

    /** Runs the task now and then every period. */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long period) {
        return executeScheduleAtFixedRate(runnable, 0, period);
    }

    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable,
                                                                      long initialDelay, long period) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // The period is at least 1 ms because scheduleAtFixedRate rejects zero or less; the new
        // service keeps running until releaseThreadPool shuts it down.
        service.scheduleAtFixedRate(runnable, Math.max(initialDelay, 0), Math.max(period, 1),
                TimeUnit.MILLISECONDS);
        return service;
    }

    /** Stops a repeating task; null is ignored. */
    public static void releaseThreadPool(ScheduledExecutorService service) {
        if (service != null && !service.isShutdown()) {
            // shutdownNow interrupts a tick that is running and drops the ticks still pending.
            service.shutdownNow();
        }
    }

    /** Cancels a one-off task that has not finished; null is ignored. */
    public static void releaseThreadPool(Future<?> future) {
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }
}
