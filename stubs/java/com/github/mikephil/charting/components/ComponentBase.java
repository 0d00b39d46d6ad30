// Stand-in for the third-party chart library's ComponentBase: what the chart's parts (axes, legend,
// description) share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A part of a chart that can be switched off and that draws its text in a size (dp) and colour. */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** Text size in dp. */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
