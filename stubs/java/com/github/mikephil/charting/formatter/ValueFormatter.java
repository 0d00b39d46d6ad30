// Stand-in for the third-party chart library's ValueFormatter: turns an axis value into its label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Makes the label drawn for each value on an axis. */
public abstract class ValueFormatter {

    /** The label text for {@code value} on {@code axis}. */
    public abstract String getAxisLabel(float value, AxisBase axis);
}
