/*
 * Runs tasks on a fixed pool of processor count plus one threads with a four-slot waiting queue,
 * and lets callers hold back task starts. pause sets a flag under a lock, each worker checks it in
 * beforeExecute and waits on a condition, and resume clears it and wakes every waiter. Tasks
 * already running are not stopped; only the next ones wait.
 */
package com.zennetra.union.sdk.internal.common.tasks.internal;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class JExecutor extends ThreadPoolExecutor implements JPausable {

    // 初始容量
    private static final int CORE_SIZE = Runtime.getRuntime().availableProcessors() + 1;

    // 最大容量
    private static final int MAX_SIZE = CORE_SIZE;

    private static final long KEEP_ALIVE_TIME = 1;

    private static final TimeUnit UNIT = TimeUnit.SECONDS;

    private final static int QUEUE_CAPACITY = 4;

    private final Lock mLock = new ReentrantLock();

    private final Condition mCondition = mLock.newCondition();

    /**
     * Read and written only while holding mLock.
     */
    private boolean isPause = false;

    /**
     * Each pool has its own queue, bounded to 4 waiting tasks. With 9 busy threads and 4 queued,
     * the 14th submit is refused (the default policy throws RejectedExecutionException).
     */
    public JExecutor(ThreadFactory threadFactory) {
        super(CORE_SIZE, MAX_SIZE, KEEP_ALIVE_TIME, UNIT, new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY), threadFactory);
    }

    public JExecutor() {
        this(JThreadFactory.backgroundThreadFactory());
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        mLock.lock();
        try {
            // Loops rather than checking once, so a worker that wakes while the flag is still set
            // goes back to waiting.
            while (isPause) {
                mCondition.await();
            }
        } catch (InterruptedException ie) {
            // Restores the interrupt flag and returns normally, so the task still runs and can see
            // the interrupt.
            t.interrupt();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void pause() {
        mLock.lock();
        try {
            isPause = true;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void resume() {
        mLock.lock();
        try {
            isPause = false;
            // signalAll is needed because every waiting worker holds a task and must be released.
            mCondition.signalAll();
        } finally {
            mLock.unlock();
        }
    }
}
