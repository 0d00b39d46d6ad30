package com.taltevo.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Colours drawables without changing the shared drawable state.
 */
public final class TintUtils {

    private TintUtils() {
    }

    /** A copy of drawable tinted with color; null stays null. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The drawable resource tinted with the colour resource. */
    public static Drawable tintDrawableRes(Context context, int drawableRes, int colorRes) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes));
    }
}
