// Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk): sets up the X5 web core. There is no such
// core here; the call only keeps what it is given.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static Context context;
    public static PreInitCallback preInitCallback;

    public static void initX5Environment(Context context, PreInitCallback callback) {
        QbSdk.context = context == null ? null : context.getApplicationContext();
        preInitCallback = callback;
    }

    /** Told how the set-up went; nobody here passes one. */
    public interface PreInitCallback {
    }
}
