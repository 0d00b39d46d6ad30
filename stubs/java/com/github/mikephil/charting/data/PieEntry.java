// Stand-in for the third-party chart library's PieEntry: one slice of a pie.
package com.github.mikephil.charting.data;

/** A slice: its value (held as y; it sizes the slice), its label, and an object carried along. */
public class PieEntry extends Entry {

    private final String mLabel;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
