/*
 * Turns chart x-axis day numbers into labels made of a whole number followed by the quoted literal
 * suffix.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Formatter class for the x-axis values.
 */
public final class XDateAxisValueFormatter extends ValueFormatter {

    public final DecimalFormat mFormat;

    public XDateAxisValueFormatter() {
        // Without a fraction pattern the value is rounded half-even to an integer, so 5.0 becomes
        // "5日" and 12.6 becomes "13日".
        mFormat = new DecimalFormat("#'日'");
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
