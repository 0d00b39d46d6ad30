package com.taltevo.android.push.getui;

import com.taltevo.android.developer.ELog;

/**
 * The GeTui push channel, the fallback of phones without MiPush. The GeTui SDK is not part of this
 * build, so no GeTui service runs; stopService notes that the channel is off.
 */
public class GtPushManager {

    private static boolean sStopped;

    /** Stops the GeTui service once another channel (MiPush) has registered. */
    public static void stopService() {
        sStopped = true;
        ELog.i("GtPushManager", "GeTui push stopped: " + sStopped);
    }
}
