package com.taltevo.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across runs, by key.
 */
public class Stash {
    private static final String PREFS = "stash";
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Keeps an int (a byte or short is kept as an int), long, boolean or float as such; any other value is
     * kept as its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sPrefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return sPrefs.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPrefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sPrefs.getInt(key, defaultValue);
    }
}
