/*
 * Creates the user's message channel on the application context at the first init; later calls
 * keep that same instance.
 */
package com.taltevo.android.message;

import com.taltevo.android.core.app.ModuleApplication;

public class MessageManager {
    public static UserMessageApp mUserMessageApp;

    public static void init() {
        if (mUserMessageApp == null) {
            mUserMessageApp = new UserMessageApp(ModuleApplication.getContext());
        }
    }
}
