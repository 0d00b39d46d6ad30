/*
 * Builds a tinted back icon for a toolbar from a drawable resource and a colour resource.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Toolbar icons.
 */
public class ToolBarUtils {

    /** The back icon drawableRes tinted with the colour colorRes. */
    public static Drawable getNavigationBackDrawable(Context context, int colorRes, int drawableRes) {
        // mutate() before wrapping keeps the tint from changing other users of the same drawable
        // resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
