/*
 * Wraps one private SharedPreferences file, opened by name on each call, with typed getters and
 * savers. The user id has its own key, while the other methods take any key. Saves use apply, so a
 * value reads back at once while the disk write finishes in the background.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the app keeps on the phone between starts, among them the signed-in user's id.
 */
public class LocalPreferences {

    private static final String PREFS_NAME = "local_preferences";
    private static final String KEY_UID = "uid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The signed-in user's id; 0 when nobody is signed in. */
    public static long getUid(Context context) {
        return prefs(context).getLong(KEY_UID, 0L);
    }

    public static void saveUid(Context context, long uid) {
        prefs(context).edit().putLong(KEY_UID, uid).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Keys share the file with "uid", which holds a long, so reading "uid" through getString or
     * getBoolean fails with a class cast error.
     */
    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
