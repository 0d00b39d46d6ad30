package com.taltevo.android.sdk.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops repeated clicks: a click within RESPONSE_GAP_TIME ms of the last one it
 * passed on is ignored, so a double tap opens a screen or sends a request once.
 */
public abstract class MildClickListener implements View.OnClickListener {

    /** Shortest gap in ms between two clicks that are both handled; shared by every listener. */
    public static long RESPONSE_GAP_TIME = 500;

    private long mLastClickTime = -1;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime >= 0 && now - mLastClickTime < RESPONSE_GAP_TIME) {
            return;
        }
        mLastClickTime = now;
        onMildClick(v);
    }

    public abstract void onMildClick(View view);
}
