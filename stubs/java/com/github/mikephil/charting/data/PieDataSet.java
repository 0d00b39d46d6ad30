// Stand-in for the third-party chart library's PieDataSet: the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie; slice i takes colour i of the set's colours (in turn). */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }
}
