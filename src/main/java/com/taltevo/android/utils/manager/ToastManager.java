package com.taltevo.android.utils.manager;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts one at a time: a new toast replaces the one still showing, so quick messages do not
 * queue up. show is the long toast, showToastShort the short one.
 */
public class ToastManager {

    private static Toast sToast;

    public static void show(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, int messageResId) {
        showToast(context, context.getString(messageResId), Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, int messageResId) {
        showToast(context, context.getString(messageResId), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String message, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }
}
