/*
 * Turns chart x-axis hour numbers into clock-style labels such as "14:00".
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Formatter class for the x-axis values.
 */
public final class XHourAxisValueFormatter extends ValueFormatter {

    public final DecimalFormat mFormat;

    public XHourAxisValueFormatter() {
        // The colon and the quoted 00 are literal suffixes and the hour is not zero-padded, so 9
        // becomes "9:00" and 9.5 rounds half-even to "10:00".
        mFormat = new DecimalFormat("##:'00'");
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
