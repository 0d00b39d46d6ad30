// Stand-in for the third-party chart library's XAxis: the horizontal axis of a line chart.
package com.github.mikephil.charting.components;

/** The x axis: labels above (the default) or below the data, optionally kept inside the chart's edges. */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping = false;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    /** When on, the first and last labels are moved inward so they are not cut at the chart's edges. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
