/*
 * Handles Xiaomi push callbacks. A tapped notification's content is parsed as JSON into a
 * DeviceMessage and routed into the app. A successful registration result is stored as the
 * device's push identity, and then the Getui push service is stopped. Pass-through and arrival
 * callbacks have empty bodies, and command results are only logged.
 */
package com.taltevo.android.push.mipush;

import android.content.Context;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.push.PushUtils;
import com.taltevo.android.push.ZlPushManager;
import com.taltevo.android.push.getui.GtPushManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.DeviceMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    public String mRegId;
    public String TAG = MiPushMessageReceiver.class.getSimpleName();

    /**
     * Static copy of the last registration id seen. It is overwritten on every register callback,
     * and on a failed result it takes whatever mRegId already held.
     */
    public static String REGID = "";
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        ELog.e(TAG, "onNotificationMessageClicked -> message:" + GsonHelper.toJson(message));
        String content = message.getContent();
        // A notification without content has nothing to parse into a DeviceMessage, so the click
        // is ignored.
        if(content == null)
            return;

        DeviceMessage deviceMessage = GsonHelper.fromJson(content, DeviceMessage.class);
        PushUtils.launchAppAndOpenMessageRouter(context, deviceMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when the list is null or empty; for a successful
        // register command this is the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a zero result code counts as success; on failure mRegId keeps its earlier
            // value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
        REGID = mRegId;
        ELog.e(TAG, "onReceiveRegisterResult -> message:" + message);
        ELog.e(TAG, "onReceiveRegisterResult -> mRegId:" + mRegId);
        // For example, the id abc is saved as xiaomi:abc. Getui is stopped only in this branch, so
        // an empty id leaves it running.
        if(!Utils.isNullString(mRegId)){
            ZlPushManager.savePushIdentify("xiaomi:" + mRegId);
            GtPushManager.stopService();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        ELog.e(TAG, "onCommandResult -> message:" + message);
    }

}
