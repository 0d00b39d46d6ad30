// Stands in for the Wanglong (旺龙) elevator-control SDK's controller, which no registry serves: it keeps
// whether automatic elevator calling ("auto huti") is on and for which screen; no elevator is called.
package com.taltevo.android.vendor.module.aclink.customization.tikong.controller;

import android.content.Context;

public class WanglongController {

    private static WanglongController sInstance;

    private Context mContext;
    private boolean mAutoHuti;

    public static synchronized WanglongController instance() {
        if (sInstance == null) {
            sInstance = new WanglongController();
        }
        return sInstance;
    }

    /** Starts calling the elevator automatically for this screen. */
    public void autoHuti(Context context) {
        mContext = context;
        mAutoHuti = true;
    }

    public void setAutoHuti(boolean autoHuti) {
        mAutoHuti = autoHuti && mContext != null;
    }

    public boolean isAutoHuti() {
        return mAutoHuti;
    }

    public void destroy() {
        mContext = null;
        mAutoHuti = false;
    }
}
