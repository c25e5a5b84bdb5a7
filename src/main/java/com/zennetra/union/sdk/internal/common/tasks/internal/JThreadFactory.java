/*
 * Supplies thread factories that name threads JBackgroundThread plus a counter and put them in one
 * shared thread group. Each call returns a new factory, so numbering restarts for every pool.
 */
package com.zennetra.union.sdk.internal.common.tasks.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class JThreadFactory {

    public static final String PREFIX = "JBackgroundThread";

    /**
     * Created once when the class loads; every thread made here joins this group.
     */
    private static final ThreadGroup GROUP = new ThreadGroup("JThreadGroup");

    static ThreadFactory backgroundThreadFactory() {
        return new BackgroundThreadFactory();
    }

    static ThreadFactory scheduledThreadFactory() {
        return new BackgroundThreadFactory();
    }

    private static class BackgroundThreadFactory implements ThreadFactory {

        /**
         * Per factory: the first thread is JBackgroundThread0, the next JBackgroundThread1, and a
         * second factory starts again at 0, so names can repeat across pools.
         */
        private final AtomicInteger nextId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            String name = PREFIX + nextId.getAndIncrement();
            return new Thread(GROUP, r, name);
        }
    }

    private static class ScheduledThreadFactory implements ThreadFactory {

        private final AtomicInteger nextId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            String name = PREFIX + nextId.getAndIncrement();
            return new Thread(GROUP, r, name);
        }
    }
}
