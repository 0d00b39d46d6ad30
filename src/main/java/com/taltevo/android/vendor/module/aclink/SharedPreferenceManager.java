/*
 * Reads and writes the shake-to-open setting, a flag plus an associated MAC address string, in one
 * private SharedPreferences file, and returns it as a ShakeConfig. Saving builds its result from
 * the arguments, so callers get the new values without a second read.
 */
package com.taltevo.android.vendor.module.aclink;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.vendor.module.aclink.userside.model.ShakeConfig;

public class SharedPreferenceManager {
    public static final String SHARED_FILE_NAME = "taltevo_education";

    public static final String SHARED_CONFIG_SHAKE = "config_shake";
    public static final String SHARED_CONFIG_SHAKE_ADDRESS = "config_shake_macaddress";

    public static ShakeConfig getShakeConfig(Context context) {
        if (context == null) {
            return null;
        }
        // With nothing saved yet, the result has shake false and a null MAC address.
        boolean isShake = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).getBoolean(SHARED_CONFIG_SHAKE, false);
        String macCode = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).getString(SHARED_CONFIG_SHAKE_ADDRESS, null);
        ShakeConfig config = new ShakeConfig();
        config.setShake(isShake);
        config.setMacAddress(macCode);
        return config;
    }

    /**
     * A null context returns null without writing anything.
     */
    public static ShakeConfig saveShakeConfig(Context context, boolean isShake, String mac) {
        if (context == null) {
            return null;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SHARED_CONFIG_SHAKE_ADDRESS, mac);
        editor.putBoolean(SHARED_CONFIG_SHAKE, isShake);
        // apply() commits to memory right away and writes to disk in the background, so a
        // getShakeConfig call made straight after sees the new values.
        editor.apply();
        ShakeConfig config = new ShakeConfig();
        config.setShake(isShake);
        config.setMacAddress(mac);
        return config;
    }
}
