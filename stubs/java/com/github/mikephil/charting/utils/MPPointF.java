// Stand-in for the third-party chart library's MPPointF: a point in pixels (marker offsets and positions).
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
