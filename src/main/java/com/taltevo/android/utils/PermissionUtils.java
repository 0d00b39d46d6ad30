/*
 * Wraps runtime permissions. Callers check with the hasPermissionFor methods and ask with
 * requestPermissions. They then pass the activity's permission-result arguments to
 * onRequestPermissionResult, which turns them into a single granted or denied call on a listener.
 * After a refusal, showPermissionDialog can send the user to the app's system settings page.
 */
package com.taltevo.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: asking for them, reading the answer and sending the user to the app's
 * settings after a refusal.
 */
public final class PermissionUtils {
    /**
     * Fine and coarse location are asked for as one group. The group counts as granted only when
     * every entry is granted.
     */
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionListener {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    private PermissionUtils() {
    }

    public static boolean hasPermissionForCamera(Context context) {
        return hasPermissions(context, PERMISSION_CAMERA);
    }

    public static boolean hasPermissionForStorage(Context context) {
        return hasPermissions(context, PERMISSION_STORAGE);
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells the listener whether every permission asked for was granted; false (nothing told)
     * when the answer holds no permissions, as when the request was cancelled.
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0) {
            return false;
        }
        // One refusal makes the whole request denied. For PERMISSION_LOCATION with fine refused
        // and coarse granted, onPermissionDenied is called once and onPermissionGranted not at
        // all.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied(requestCode);
                return true;
            }
        }
        // Reached only when every grant result is PERMISSION_GRANTED.
        listener.onPermissionGranted(requestCode);
        return true;
    }

    /** Says the app (named by appNameRes) lacks a permission, and offers the app's settings page. */
    public static void showPermissionDialog(int appNameRes, final Activity activity, int requestCode) {
        // The positive button opens the details page of this package, where the user can switch
        // the permission on.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("请在设置中允许" + activity.getString(appNameRes) + "使用所需的权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
