/*
 * Single-thread scheduled executor with the same pause gate as the general pool. pause sets a flag
 * under a lock, the worker checks it in beforeExecute before each run and waits, and resume clears
 * it and wakes the worker.
 */
package com.zennetra.union.sdk.internal.common.tasks.internal;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class JScheduleExecutor extends ScheduledThreadPoolExecutor implements JPausable {

    /**
     * One worker, so delayed and periodic tasks run one at a time and a pause holds up every due
     * task.
     */
    public static final int CORE_SIZE = 1;

    private final Lock mLock = new ReentrantLock();

    private final Condition mCondition = mLock.newCondition();

    private boolean isPaused = false;

    public JScheduleExecutor() {
        super(CORE_SIZE, JThreadFactory.scheduledThreadFactory());
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        mLock.lock();
        try {
            // Rechecked after each wake-up, so the worker waits again if still paused.
            while (isPaused) {
                mCondition.await();
            }
        } catch (InterruptedException ie) {
            // Keeps the interrupt flag; the task then runs despite the pause.
            t.interrupt();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void pause() {
        mLock.lock();
        try {
            isPaused = true;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void resume() {
        mLock.lock();
        try {
            isPaused = false;
            mCondition.signalAll();
        } finally {
            mLock.unlock();
        }

    }
}
