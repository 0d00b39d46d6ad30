package com.taltevo.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the REST layer whether the device has a network, so a failed request can say why.
 * After resume() it follows connectivity changes; before, it asks on each call.
 */
public class NetStateHelper {

    private final Context mContext;
    private volatile boolean mConnected;
    private boolean mResumed;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mConnected = queryConnected();
        }
    };

    public NetStateHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void resume() {
        if (!mResumed) {
            mResumed = true;
            mConnected = queryConnected();
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public boolean isConnected() {
        return mResumed ? mConnected : queryConnected();
    }

    private boolean queryConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
