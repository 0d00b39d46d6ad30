package com.taltevo.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Records an uncaught exception before the process dies, so the next start can report it, then hands
 * the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String PREFS = "crash";
    private static final String KEY_LAST_CRASH = "last_crash";

    private static final CrashHandler sInstance = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        if (mContext != null) {
            prefs(mContext).edit().putString(KEY_LAST_CRASH, Log.getStackTraceString(ex)).commit();
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** The crash recorded by an earlier run, or null; it is removed once read. */
    public String takeLastCrash(Context context) {
        SharedPreferences prefs = prefs(context);
        String crash = prefs.getString(KEY_LAST_CRASH, null);
        if (crash != null) {
            prefs.edit().remove(KEY_LAST_CRASH).apply();
        }
        return crash;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
