package com.taltevo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.Manifest;
import android.net.Uri;

/**
 * What the phone itself does for the app.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the package holds the camera permission. */
    public static boolean hasCameraPermission(Context context, String packageName) {
        return context.getPackageManager().checkPermission(Manifest.permission.CAMERA, packageName) == PackageManager.PERMISSION_GRANTED;
    }
}
