// Stand-in for the third-party chart library's LineDataSet: one line and how it is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import android.graphics.Color;

import java.util.List;

/**
 * One line of a line chart: entries joined straight or by horizontal curves, with optional point
 * circles, value texts and a fill below, and the lines drawn through a selected point.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** How points are joined. */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private float mLineWidth = 1f;
    private float mHighlightLineWidth = 0.5f;
    private int mHighLightColor = Color.GRAY;
    private float[] mHighlightDash = null;
    private boolean mDrawFilled = false;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** Line width in dp. */
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /** Draws the lines through a selected point dashed: lineLength on, spaceLength off (dp), from phase. */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDash = new float[]{lineLength, spaceLength, phase};
    }

    /** {lineLength, spaceLength, phase}, or null for solid highlight lines. */
    public float[] getHighlightDash() {
        return mHighlightDash;
    }

    /** Width in dp of the lines through a selected point. */
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }
}
