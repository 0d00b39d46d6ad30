package com.taltevo.android.sdk.widget.mildlistener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * An item click listener that drops repeated taps: a tap within MildClickListener.RESPONSE_GAP_TIME
 * ms of the last one it passed on is ignored.
 */
public abstract class OnMildItemClickListener implements AdapterView.OnItemClickListener {

    private long mLastClickTime = -1;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime >= 0 && now - mLastClickTime < MildClickListener.RESPONSE_GAP_TIME) {
            return;
        }
        mLastClickTime = now;
        onMildItemClick(parent, view, position, id);
    }

    public abstract void onMildItemClick(AdapterView<?> parent, View view, int position, long id);
}
