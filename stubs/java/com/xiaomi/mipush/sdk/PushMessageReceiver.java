// Stand-in for Xiaomi MiPush's PushMessageReceiver (com.xiaomi.mipush.sdk): the receiver an app
// extends to hear of push messages and command results. The simulated push service (MiPushClient)
// sends them as RECEIVE_MESSAGE broadcasts, which onReceive hands to the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.EXTRA_COMMAND);
        if (command != null) {
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE);
        if (message != null && intent.getBooleanExtra(MiPushClient.EXTRA_CLICKED, false)) {
            onNotificationMessageClicked(context, message);
        } else if (message != null) {
            onNotificationMessageArrived(context, message);
        }
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);
}
