// Stand-in for the third-party chart library's Legend: a row of colour boxes and labels under the chart.
package com.github.mikephil.charting.components;

/** The chart draws it under the data while it is enabled: one colour box and label per slice or line. */
public class Legend extends ComponentBase {
}
