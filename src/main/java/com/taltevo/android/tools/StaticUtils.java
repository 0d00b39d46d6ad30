package com.taltevo.android.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * App-wide facts read once the Application has called init: the server addresses, the user agent,
 * the device id and screen density.
 */
public class StaticUtils {

    /** Java system property holding the REST server base, e.g. "http://127.0.0.1:8080". */
    public static final String PROPERTY_SERVER_BASE = "taltevo.server.base";
    /** Java system property holding the pay server base; the REST server base when unset. */
    public static final String PROPERTY_PAY_SERVER_BASE = "taltevo.payserver.base";

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The setting named by PROPERTY_SERVER_BASE; null when it is not set. */
    public static String getServerBase() {
        return System.getProperty(PROPERTY_SERVER_BASE);
    }

    public static String getPayServerBase() {
        return System.getProperty(PROPERTY_PAY_SERVER_BASE, getServerBase());
    }

    public static String getUserAgent() {
        String versionName = "";
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            if (info.versionName != null) {
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; keep the empty version.
        }
        return "Taltevo/" + versionName + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The device id. Apps may no longer read the IMEI, so this is the per-app ANDROID_ID.
     */
    public static String getIMEI() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName() {
        return sContext.getPackageName();
    }

    public static int dpToPixel(int dp) {
        return Math.round(dp * sContext.getResources().getDisplayMetrics().density);
    }
}
