package com.taltevo.android.core.threadpool;

/**
 * The result of a job submitted to {@link ThreadPool}.
 */
public interface Future<T> {
    /** Blocks until the job has run, then returns its result. */
    T get();
}
