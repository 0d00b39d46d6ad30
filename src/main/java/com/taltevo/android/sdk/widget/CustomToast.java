package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A toast drawn in an overlay window instead of through the system toast queue, so it still shows
 * where system toasts of a background app are held back. Showing it needs the overlay permission
 * from Android M on; the caller checks that.
 */
public class CustomToast {

    private static final long DEFAULT_DURATION = 2000;

    private final Context mContext;
    private final String mText;
    private final long mDuration;

    private CustomToast(Context context, String text, long duration) {
        mContext = context.getApplicationContext();
        mText = text;
        mDuration = duration > 0 ? duration : DEFAULT_DURATION;
    }

    /**
     * @param duration how long it shows, in ms; 0 or less means the default of two seconds.
     */
    public static CustomToast makeText(Context context, String text, long duration) {
        return new CustomToast(context, text, duration);
    }

    public void show() {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final TextView view = new TextView(mContext);
        int padding = dp(12);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(mText);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(6));
        view.setBackground(background);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = dp(64);
        windowManager.addView(view, params);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.isAttachedToWindow()) {
                    windowManager.removeView(view);
                }
            }
        }, mDuration);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
