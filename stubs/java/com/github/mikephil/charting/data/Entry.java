// Stand-in for the third-party chart library's Entry: one value of a chart, with an object carried along.
package com.github.mikephil.charting.data;

/** A point (x, y) plus any object the app attaches, which markers may show. */
public class Entry {

    private final float mX;
    private final float mY;
    private final Object mData;

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
