package com.taltevo.android.push;

import android.content.Context;

import com.taltevo.android.core.app.ModuleApplication;

/**
 * Keeps the identity the push channel registered under (for example "xiaomi:" + its reg id).
 */
public class ZlPushManager {
    private static final String PREFS = "push";
    private static final String KEY_IDENTIFY = "push_identify";

    public static void init() {
    }

    public static void savePushIdentify(String identify) {
        ModuleApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_IDENTIFY, identify).apply();
    }
}
