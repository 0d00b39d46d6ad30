/*
 * Wraps android.util.Log so that d, i and e write only while ModuleApplication's config reports a
 * debug build; until a module's onCreate has set that config, nothing is logged.
 */
package com.taltevo.android.developer;

import android.util.Log;

import com.taltevo.android.core.app.ModuleApplication;

/**
 * The app's log. It writes only in debug builds; network logging follows the same switch.
 */
public class ELog {

    public static boolean isLoggable() {
        return ModuleApplication.getBaseConfig() != null && ModuleApplication.getBaseConfig().isDebug();
    }

    public static boolean isNetworkLoggable() {
        return isLoggable();
    }

    public static void d(String tag, String msg) {
        if (isLoggable()) {
            // String.valueOf writes a null msg as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isLoggable()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

}
