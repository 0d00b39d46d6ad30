package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;

/**
 * The door-access settings opened from the home's menu: the settings screen of the key list
 * (userside.AccessControlSettingActivity), named by class so that it opens once that screen is in the app.
 */
public class AccessControlSettingActivity1 {

    public static void actionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.taltevo.android.vendor.module.aclink.userside.AccessControlSettingActivity");
        intent.putExtra("appId", 0L);
        context.startActivity(intent);
    }
}
