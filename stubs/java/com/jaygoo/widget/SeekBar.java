// Stand-in for one thumb of the range seek bar library, written from the app's callers.
package com.jaygoo.widget;

/** One thumb of a RangeSeekBar: its value and when its value label shows above it. */
public class SeekBar {

    private final RangeSeekBar owner;
    /**
     * 0: the label shows while the thumb is held; 1: never; 2: from the first touch on, and stays;
     * 3: always.
     */
    private int indicatorShowMode;
    float value;
    boolean touching;
    boolean touchedOnce;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    public void setIndicatorShowMode(int indicatorShowMode) {
        this.indicatorShowMode = indicatorShowMode;
        owner.invalidate();
    }

    boolean indicatorShown() {
        switch (indicatorShowMode) {
            case 0:
                return touching;
            case 2:
                return touching || touchedOnce;
            case 3:
                return true;
            default:
                return false;
        }
    }
}
