package com.taltevo.android.sdk.message.core;

import android.content.Context;

/**
 * The message client's controller, made once per process by the base module.
 */
public class ClientController {
    private final Context mContext;

    public ClientController(Context context) {
        mContext = context;
    }
}
