package com.taltevo.android.core.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs jobs on background threads. A job's listener is called on the main thread once the job is done,
 * so it may touch views.
 */
public class ThreadPool {
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_TIME = 10; // seconds

    public interface JobContext {
        boolean isCancelled();
    }

    public interface Job<T> {
        T run(JobContext jc);
    }

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ThreadPool() {
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> worker = new Worker<>(job, listener);
        mExecutor.execute(worker);
        return worker;
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        private volatile boolean mIsCancelled;
        private boolean mIsDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener) {
            mJob = job;
            mListener = listener;
        }

        @Override
        public void run() {
            T result = null;
            if (!mIsCancelled) {
                try {
                    result = mJob.run(this);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            synchronized (this) {
                mResult = result;
                mIsDone = true;
                notifyAll();
            }
            if (mListener != null) {
                mMainHandler.post(() -> mListener.onFutureDone(this));
            }
        }

        @Override
        public void cancel() {
            mIsCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return mIsCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mIsDone;
        }

        @Override
        public synchronized T get() {
            while (!mIsDone) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return mResult;
        }
    }
}
