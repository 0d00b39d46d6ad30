package com.taltevo.android.sdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message in a bar across the top of a screen; it goes away after a few seconds, when another
 * one is shown, or on dismiss(). Style 1 marks a failure (red bar), any other style a notice.
 */
public class TopTip {

    private static final long DURATION = 3000;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static TextView sShowing;

    public static class Param {
        public String message;
        public int style;
    }

    public static void show(Activity activity, Param param) {
        dismiss();
        if (activity == null || param == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText(param.message);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(param.style == 1 ? 0xFFE5484D : 0xE6333333);
        tip.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        content.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        sShowing = tip;
        sHandler.postDelayed(TopTip::dismiss, DURATION);
    }

    public static void dismiss() {
        sHandler.removeCallbacksAndMessages(null);
        if (sShowing != null && sShowing.getParent() instanceof ViewGroup) {
            ((ViewGroup) sShowing.getParent()).removeView(sShowing);
        }
        sShowing = null;
    }
}
