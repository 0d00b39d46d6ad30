package com.taltevo.android.message;

import android.content.Context;

/**
 * The user's message channel, opened by {@link MessageManager}.
 */
public class UserMessageApp {
    private final Context mContext;

    public UserMessageApp(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
