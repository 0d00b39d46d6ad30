/*
 * Watches a fixed set of form fields and reports after every edit whether all of them hold
 * non-blank text. Each field's watcher calls check, which asks allFilled and passes the answer to
 * the listener. Setting the listener also reports the current state at once.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches form fields and tells, after each change, whether all of them are filled (non-blank).
 */
public class TextCheckUtils {
    /**
     * The same array passed to the constructor is kept, so later allFilled checks use whatever
     * fields it holds.
     */
    private final TextView[] mViews;
    private OnCompleteListener mListener;

    public interface OnCompleteListener {
        void isComplete(boolean complete);
    }

    public TextCheckUtils(TextView[] views) {
        mViews = views;
        for (TextView view : views) {
            // A null field gets no watcher, but allFilled still counts it as empty, so a form with
            // a null field never reports complete.
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit, including edits made before any listener is set;
                        // check does nothing until setOnCompleteListener is called.
                        check();
                    }
                });
            }
        }
    }

    /** Sets the listener and tells it the fields' state now. */
    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
        // The state is reported right away, so a button can be enabled or disabled before the user
        // types.
        check();
    }

    private void check() {
        if (mListener != null) {
            // The listener hears the result after every change, even when the result is the same
            // as last time.
            mListener.isComplete(allFilled(mViews));
        }
    }

    static boolean allFilled(TextView... views) {
        for (TextView view : views) {
            // Text is trimmed before the test, so a field holding "  " counts as empty and makes
            // the result false.
            if (view == null || view.getText().toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
