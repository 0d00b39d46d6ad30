package com.taltevo.android.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taltevo.android.core.app.ModuleApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Keeps the identity the push channel registered under (for example "xiaomi:" + its reg id).
 */
public class ZlPushManager {
    private static final String PREFS = "push";
    private static final String KEY_IDENTIFY = "push_identify";

    /** Registers with MiPush under the app id and key of the manifest's meta-data; the result reaches MiPushMessageReceiver. */
    public static void init() {
        Context context = ModuleApplication.getContext();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The values start with an escaped blank ("\\ 288...") so that aapt keeps the long numbers as text.
            MiPushClient.registerPush(context, meta.getString("MIPUSH_APPID").trim(), meta.getString("MIPUSH_APPKEY").trim());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void savePushIdentify(String identify) {
        ModuleApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_IDENTIFY, identify).apply();
    }
}
