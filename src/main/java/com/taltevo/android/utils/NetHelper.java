/*
 * Reports whether the device has a connected active network. Before resume() each isConnected call
 * asks ConnectivityManager directly. resume() takes a snapshot and registers a connectivity
 * broadcast receiver; from then on isConnected returns the cached flag. The receiver updates that
 * flag and tells listeners only when the value flips. Listeners are weak keys, so a listener that
 * only this map holds can be collected.
 */
package com.taltevo.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Follows the device's connectivity once resumed (before, it asks on each call), and tells weakly held
 * listeners when it changes.
 */
public class NetHelper {
    private final Context mContext;
    /**
     * Values are unused; the WeakHashMap serves as a weak set of listeners.
     */
    private final WeakHashMap<NetStateListener, Void> mListeners = new WeakHashMap<>();
    /**
     * volatile makes the receiver's write visible to isConnected callers on other threads.
     */
    private volatile boolean mConnected;
    private boolean mResumed;

    public interface NetStateListener {
        void onStateChange(boolean connected);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = isNetworkConnected(context);
            if (connected != mConnected) {
                mConnected = connected;
                // Iterates over a copy of the keys, so a listener that adds or removes itself
                // during the callback cannot disturb the loop.
                for (NetStateListener listener : new ArrayList<>(mListeners.keySet())) {
                    listener.onStateChange(connected);
                }
            }
        }
    };

    public NetHelper(Context context) {
        // Keeps the application context, so the receiver registered in resume holds no activity.
        mContext = context.getApplicationContext();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void resume() {
        // mResumed stops a second call from registering the receiver twice.
        if (!mResumed) {
            mResumed = true;
            // The snapshot is taken before registering, so the first broadcast is compared with
            // the current state.
            mConnected = isNetworkConnected(mContext);
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public boolean isConnected() {
        return mResumed ? mConnected : isNetworkConnected(mContext);
    }

    public void addWeakListener(NetStateListener listener) {
        if (listener != null) {
            mListeners.put(listener, null);
        }
    }

    public void removeWeakListener(NetStateListener listener) {
        mListeners.remove(listener);
    }
}
