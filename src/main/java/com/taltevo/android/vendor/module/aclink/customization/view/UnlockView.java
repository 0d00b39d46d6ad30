package com.taltevo.android.vendor.module.aclink.customization.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slide-to-open bar: sliding the thumb to the end unlocks (onUnlock), sliding it back to the
 * start locks again (onLock).
 */
public class UnlockView extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnUnlockListener {
        void onUnlock();

        void onLock();
    }

    private boolean mLocked = true;
    private OnUnlockListener mListener;

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(this);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        mListener = listener;
    }

    public void setSlideBackgroundColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public boolean isLocked() {
        return mLocked;
    }

    /** Shows the bar unlocked without calling the listener. */
    public void setStateUnlock(boolean animate) {
        mLocked = false;
        setProgress(getMax(), animate);
    }

    /** Shows the bar locked without calling the listener. */
    public void setStateLock(boolean animate) {
        mLocked = true;
        setProgress(0, animate);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == getMax() && mLocked) {
            mLocked = false;
            if (mListener != null) {
                mListener.onUnlock();
            }
        } else if (progress == 0 && !mLocked) {
            mLocked = true;
            if (mListener != null) {
                mListener.onLock();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** A slide let go short of the end springs back. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mLocked && getProgress() < getMax()) {
            setProgress(0);
        }
    }
}
