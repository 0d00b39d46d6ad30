package com.taltevo.android.push;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.rest.messaging.DeviceMessage;

/**
 * What a tapped push message does.
 */
public class PushUtils {

    /** Brings the app up (its main screen) and opens the message's route, if it names one. */
    public static void launchAppAndOpenMessageRouter(Context context, DeviceMessage message) {
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (message != null && !Utils.isNullString(message.getRouterUrl())) {
            Router.open(context, message.getRouterUrl());
        }
    }
}
