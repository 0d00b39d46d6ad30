package com.taltevo.android.manager;

import android.content.Context;

import com.taltevo.android.tools.CrashHandler;

/**
 * Reports, once at start, the crash that the last run recorded, then clears it.
 */
public class CrashMonitorManager {
    public static final String TAG = "CrashMonitorManager";

    public static void init(Context context) {
        String lastCrash = CrashHandler.getInstance().takeLastCrash(context);
        if (lastCrash != null) {
            android.util.Log.w(TAG, "last run crashed: " + lastCrash);
        }
    }
}
