// Stand-in for the third-party chart library's ILineDataSet: the element type of a LineData's data-set list.
package com.github.mikephil.charting.interfaces.datasets;

/** A data set a line chart can draw. The app's only kind is LineDataSet, which the chart reads. */
public interface ILineDataSet {
}
