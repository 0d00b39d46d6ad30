/*
 * updateState is the only place the state changes. It saves the label on entering the loading
 * state and restores it on leaving, and it enables the button only in the normal state.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * A submit button with three states: 0 disabled, 1 ready, 2 submitting (disabled, its text replaced by
 * "请稍候…" until the state changes again).
 */
public class SubmitMaterialButton extends MaterialButton {

    public static final int STATE_DISABLED = 0;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_LOADING = 2;

    /**
     * The label saved on entering the loading state; it is read only when leaving that state.
     */
    private CharSequence mText;
    private int mState = STATE_NORMAL;

    public SubmitMaterialButton(Context context) {
        super(context);
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateState(int state) {
        // Checking the old state keeps a second loading call from saving "请稍候…" over the real
        // label.
        if (state == STATE_LOADING && mState != STATE_LOADING) {
            mText = getText();
            setText("请稍候…");
        } else if (state != STATE_LOADING && mState == STATE_LOADING) {
            setText(mText);
        }
        mState = state;
        // Any value but STATE_NORMAL, unknown values included, disables the button.
        setEnabled(state == STATE_NORMAL);
    }
}
