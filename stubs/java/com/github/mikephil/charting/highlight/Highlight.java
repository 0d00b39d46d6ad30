// Stand-in for the third-party chart library's Highlight: which entry of which data set is selected.
package com.github.mikephil.charting.highlight;

/**
 * A selected value: its x (a pie chart uses the entry's index), its y, and the index of its data set.
 * The charts make these when a tap hits a value and hand them to the marker.
 */
public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** True when both select the same value of the same data set. */
    public boolean equalTo(Highlight other) {
        return other != null && other.mX == mX && other.mY == mY && other.mDataSetIndex == mDataSetIndex;
    }
}
