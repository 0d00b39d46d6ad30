// Stand-in for the base popup of the popup library, written from the app's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup laid over the whole activity with a dimmed backdrop. The first show() builds the content
 * and then calls onCreate(); a tap on the backdrop, the back key or dismiss() takes it off.
 */
public abstract class BasePopupView extends FrameLayout {

    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
        setOnClickListener(v -> dismiss());
        setFocusableInTouchMode(true);
    }

    /** The layout of the popup's content, for popups that have one. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is built, before the popup first shows. */
    protected void onCreate() {
    }

    /** Builds the popup's views inside this one. */
    protected abstract void initPopupContent();

    public BasePopupView show() {
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (getParent() == null) {
            ViewGroup decor = (ViewGroup) activityOf(getContext()).getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            requestFocus();
        }
        return this;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup needs an activity context");
    }
}
