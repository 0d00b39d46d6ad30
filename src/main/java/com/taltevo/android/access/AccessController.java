package com.taltevo.android.access;

import android.content.Context;
import android.widget.Toast;

import com.taltevo.android.preferences.LocalPreferences;

/**
 * Checks that the user may do an action; when not, says so and the action is dropped.
 */
public class AccessController {

    public static boolean verify(Context context, Access access) {
        if (LocalPreferences.getUid(context) != 0L) {
            return true;
        }
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        return false;
    }
}
