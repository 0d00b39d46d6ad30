package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Helpers of the expression (emoji) input: whether the soft keyboard is up.
 */
public final class SmileyUtils {

    private SmileyUtils() {
    }

    /** True when the soft keyboard covers more than a fifth of the window. */
    public static boolean isKeyBoardShow(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        return height > 0 && height - visible.bottom > height / 5;
    }
}
