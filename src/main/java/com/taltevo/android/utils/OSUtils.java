/*
 * Tells the device maker from the build's manufacturer field.
 */
package com.taltevo.android.utils;

import android.os.Build;

public class OSUtils {

    /** True on Xiaomi's MIUI. */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
