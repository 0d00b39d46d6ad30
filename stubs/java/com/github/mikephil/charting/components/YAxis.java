// Stand-in for the third-party chart library's YAxis: a vertical axis of a line chart.
package com.github.mikephil.charting.components;

/** A y axis (the chart has one on the left and one on the right), with an optional line at zero. */
public class YAxis extends AxisBase {

    private boolean mDrawZeroLine = false;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
