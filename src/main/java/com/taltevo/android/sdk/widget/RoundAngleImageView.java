/*
 * Rounds its corners by clipping to an outline. The provider gives a rounded rectangle the size of
 * the view with a 4 dp radius, and clipping to the outline cuts the image to that shape.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners.
 */
public class RoundAngleImageView extends AppCompatImageView {

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current size each time the outline is asked for, so the
                // rectangle follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
