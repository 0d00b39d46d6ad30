package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.vendor.module.aclink.userside.AuthorizeTempActivity;

/**
 * The temporary authorisation form opened from a key card: AuthorizeTempActivity for the card's
 * door, granted by days within the form's default limit. The card's colour (the last argument) is
 * not used by the form.
 */
public class TempAuthorizeActivity extends AuthorizeTempActivity {

    public static void actionActivity(Context context, String hardwareId, long doorId, String doorName, int cardColor) {
        context.startActivity(new Intent(context, TempAuthorizeActivity.class)
                .putExtra("hardwareId", hardwareId)
                .putExtra("doorId", doorId)
                .putExtra("doorName", doorName));
    }
}
