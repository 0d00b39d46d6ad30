// Stand-in for the third-party chart library's IMarker: what a chart shows over a selected value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Drawn by the chart over each selected value: first {@link #refreshContent} with the selected entry,
 * then {@link #draw} at the value's position, moved by {@link #getOffset}.
 */
public interface IMarker {

    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
