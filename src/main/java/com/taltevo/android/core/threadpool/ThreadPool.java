/*
 * Runs each submitted job on a fixed pool of four threads, wrapped in a Worker that is at once the
 * Runnable, the Future handed back and the JobContext passed to the job. When the job ends, the
 * Worker stores the result, wakes threads blocked in get, and then calls the listener, posted to
 * the main looper unless the caller chose otherwise.
 */
package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs on background threads. A job's listener is called on the main thread once the job is done,
 * so it may touch views.
 */
public class ThreadPool {
    /**
     * With all four threads busy, further jobs wait in the executor's queue.
     */
    private static final int POOL_SIZE = 4;

    /** What a running job is handed. */
    public interface JobContext {
    }

    public interface Job<T> {
        T run(JobContext jc);
    }

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ThreadPool() {
        mExecutor = Executors.newFixedThreadPool(POOL_SIZE);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        return submit(job, listener, true);
    }

    /** As submit(job, listener); onMainThread false calls the listener on the job's thread instead. */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, boolean onMainThread) {
        Worker<T> worker = new Worker<>(job, listener, onMainThread);
        mExecutor.execute(worker);
        return worker;
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        private final boolean mOnMainThread;
        private boolean mIsDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener, boolean onMainThread) {
            mJob = job;
            mListener = listener;
            mOnMainThread = onMainThread;
        }

        @Override
        public void run() {
            T result = null;
            try {
                result = mJob.run(this);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // The result is published under the lock before the listener runs, so a listener that
            // calls get returns at once and sees the stored result.
            synchronized (this) {
                mResult = result;
                mIsDone = true;
                notifyAll();
            }
            if (mOnMainThread) {
                mMainHandler.post(() -> mListener.onFutureDone(this));
            } else {
                mListener.onFutureDone(this);
            }
        }

        @Override
        public synchronized T get() {
            // Waiting in a loop rechecks mIsDone after each wakeup, including spurious ones.
            while (!mIsDone) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    // The interrupt flag is restored and null returned, so null can mean the wait
                    // was interrupted as well as a failed job.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return mResult;
        }
    }
}
