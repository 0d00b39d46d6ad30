package com.taltevo.android.sdk.message.core;

/**
 * Entry of the message SDK: the receiver that queries messages and the host app's information.
 * Both are null until the host hands them in.
 */
public class MessageApp {
    private static MessageReceiver sMessageReceiver;
    private static AppInfoProvider sAppInfoProvider;

    public interface MessageReceiver {
        void onRequireQueryMessage(long reason);
    }

    public interface AppInfoProvider {
        boolean isLogEnable();
    }

    public static void init(AppInfoProvider appInfoProvider, MessageReceiver messageReceiver) {
        sAppInfoProvider = appInfoProvider;
        sMessageReceiver = messageReceiver;
    }

    public static MessageReceiver getMessageReceiver() {
        return sMessageReceiver;
    }

    public static AppInfoProvider getAppInfoProvider() {
        return sAppInfoProvider;
    }
}
