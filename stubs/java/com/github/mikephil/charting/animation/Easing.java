// Stand-in for the third-party chart library's Easing: only the easing curve this app passes to animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for chart animations. */
public final class Easing {

    /** A curve from animation progress (0..1) to drawing phase (0..1). */
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    /** Quadratic ease-in for the first half, ease-out for the second. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    private Easing() {
    }
}
