// Stand-in for Xiaomi MiPush's MiPushClient (com.xiaomi.mipush.sdk): registering the app with the push
// service. The service is simulated: it answers each registration with a "register" command result,
// sent to the app's PushMessageReceiver as the action RECEIVE_MESSAGE, carrying the app's registration id
// (made once and kept). sendNotificationClicked does what the service does when the user taps a
// notification.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "mipush_command";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final String EXTRA_CLICKED = "mipush_clicked";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id:" + appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id:" + appId, regId).apply();
        }
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand("register");
        result.setResultCode(0L);
        result.setCommandArguments(Collections.singletonList(regId));
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra(EXTRA_COMMAND, result));
    }

    public static void sendNotificationClicked(Context context, MiPushMessage message) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_CLICKED, true));
    }
}
