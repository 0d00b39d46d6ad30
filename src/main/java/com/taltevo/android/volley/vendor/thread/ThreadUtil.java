/*
 * Runs a WeakAsyncTask on a shared cached thread pool, which reuses idle threads and starts new
 * ones when none is free, and passes the task's params through unchanged.
 */
package com.taltevo.android.volley.vendor.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @SafeVarargs
    public static <Params> void executeAsyncTask(final WeakAsyncTask<Params, ?, ?, ?> task, final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run(params);
            }
        });
    }
}
