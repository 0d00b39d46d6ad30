/*
 * Shows or hides the view by switching its visibility, with an optional entry animation on show.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round floating button; show and hide may animate (the show animation is set with setShowAnimation).
 */
public class FloatingActionButton extends AppCompatTextView {

    private Animation mShowAnimation;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAnimation(Animation animation) {
        mShowAnimation = animation;
    }

    public void show(boolean animate) {
        // Returning early when the button is already visible keeps repeated show calls from
        // restarting the animation.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        // If no show animation has been set, animate=true only makes the view visible.
        if (animate && mShowAnimation != null) {
            startAnimation(mShowAnimation);
        }
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
