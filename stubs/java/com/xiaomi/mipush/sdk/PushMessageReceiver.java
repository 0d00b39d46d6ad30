// Stand-in for Xiaomi MiPush's PushMessageReceiver (com.xiaomi.mipush.sdk): the receiver an app
// extends to hear of push messages and command results. No push service runs here, so no broadcast
// reaches it; its callbacks are called directly.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);
}
