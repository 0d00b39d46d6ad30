// Stand-in for the drawer popup of the popup library, written from the app's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup whose content, inflated from getImplLayoutId(), is a full-height panel at the end
 * (right) edge; the rest of the screen is the dimmed backdrop.
 */
public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        FrameLayout drawer = new FrameLayout(getContext());
        drawer.setBackgroundColor(Color.WHITE);
        // Taps inside the drawer stay there instead of reaching the backdrop.
        drawer.setClickable(true);
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), drawer, true);
        addView(drawer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }
}
