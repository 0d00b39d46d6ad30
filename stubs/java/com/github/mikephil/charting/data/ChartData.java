// Stand-in for the third-party chart library's chart-data base: the data sets a chart draws and their
// common bounds.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The data sets of one chart. Their common x and y bounds are worked out when this is made and again
 * on {@link #notifyDataChanged()}, after a set's values were replaced.
 */
public abstract class ChartData<T> {

    private final List<T> mDataSets;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;
    private int mEntryCount;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** Works out the bounds and entry count again from the sets' current values. */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mEntryCount = 0;
        for (int i = 0; i < mDataSets.size(); i++) {
            DataSet<?> set = dataSet(i);
            if (set.getValues().isEmpty()) {
                continue;
            }
            mEntryCount += set.getValues().size();
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
        }
    }

    /** Shows or hides the value texts of every set. */
    public void setDrawValues(boolean enabled) {
        for (int i = 0; i < mDataSets.size(); i++) {
            dataSet(i).setDrawValues(enabled);
        }
    }

    /** Set {@code index} as a DataSet: every set the charts take (LineDataSet, PieDataSet) is one. */
    public DataSet<?> dataSet(int index) {
        return (DataSet<?>) mDataSets.get(index);
    }

    public int getEntryCount() {
        return mEntryCount;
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
}
