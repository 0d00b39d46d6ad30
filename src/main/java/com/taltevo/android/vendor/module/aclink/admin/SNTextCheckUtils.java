package com.taltevo.android.vendor.module.aclink.admin;

import android.widget.TextView;

/**
 * TextCheckUtils for the controller form: its SN, name and place fields (the caller checks the
 * SN's own rules).
 */
public class SNTextCheckUtils {
    private final TextCheckUtils mCheck;

    public interface OnCompleteListener {
        void isComplete(boolean complete);
    }

    public SNTextCheckUtils(TextView sn, TextView name, TextView place) {
        mCheck = new TextCheckUtils(new TextView[]{sn, name, place});
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mCheck.setOnCompleteListener(listener::isComplete);
    }
}
