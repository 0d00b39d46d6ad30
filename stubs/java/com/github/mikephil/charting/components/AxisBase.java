// Stand-in for the third-party chart library's AxisBase: settings shared by the x and y axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * An axis: whether its line, grid lines and labels are drawn, the formatter that makes each label, and
 * the granularity (the least step between two labels, once it has been set).
 */
public abstract class AxisBase extends ComponentBase {

    /** Labels a value as a plain number: 3 as "3", 2.5 as "2.5". */
    private static final class PlainFormatter extends ValueFormatter {
        private final DecimalFormat mFormat = new DecimalFormat("0.##");

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return mFormat.format(value);
        }
    }

    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private ValueFormatter mValueFormatter = new PlainFormatter();
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** The formatter used for every label; a plain number formatter until one is set. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** Labels are then never closer than this step. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }
}
