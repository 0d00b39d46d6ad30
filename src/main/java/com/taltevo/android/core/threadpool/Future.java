package com.taltevo.android.core.threadpool;

/**
 * The result of a job submitted to {@link ThreadPool}.
 */
public interface Future<T> {
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /** Blocks until the job has run, then returns its result (null if it was cancelled). */
    T get();
}
