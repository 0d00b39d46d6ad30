// Stand-in for the third-party chart library's data-set base: entries, label, colours and the flags
// the app sets on them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of entries drawn in one style. Colours are used in turn, one per entry (pie slices) or the
 * first for the whole set (lines). The x and y bounds are worked out again whenever the values change.
 */
public abstract class DataSet<E extends Entry> {

    private List<E> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>(Collections.singletonList(Color.DKGRAY));
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;

    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    protected DataSet(List<E> values, String label) {
        mLabel = label;
        setValues(values);
    }

    public List<E> getValues() {
        return mValues;
    }

    /** Replaces the entries and works out the bounds again. */
    public void setValues(List<E> values) {
        mValues = values;
        calcMinMax();
    }

    public String getLabel() {
        return mLabel;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The first colour. */
    public int getColor() {
        return mColors.get(0);
    }

    /** Makes this the only colour. */
    public void setColor(int color) {
        mColors = new ArrayList<>(Collections.singletonList(color));
    }

    /** The colour for entry {@code index}: the colours are used in turn. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    /** When off, taps never select this set's entries. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    private void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (E e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }
}
