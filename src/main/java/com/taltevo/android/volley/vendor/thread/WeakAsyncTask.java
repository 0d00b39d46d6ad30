package com.taltevo.android.volley.vendor.thread;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Background work for a target it holds only weakly (usually a Context): doInBackground runs on
 * ThreadUtil's pool, onPostExecute on the main thread. Once the target is gone, neither runs.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> {

    private final WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    public abstract Result doInBackground(WeakTarget target, Params... params);

    public void onPostExecute(WeakTarget target, Result result) {
    }

    /** Runs on a pool thread; see ThreadUtil.executeAsyncTask. */
    final void run(Params... params) {
        WeakTarget target = mTarget.get();
        if (target == null) {
            return;
        }
        final Result result = doInBackground(target, params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WeakTarget target = mTarget.get();
                if (target != null) {
                    onPostExecute(target, result);
                }
            }
        });
    }
}
