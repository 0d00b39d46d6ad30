// Stand-in for the listener of the range seek bar library, written from the app's callers.
package com.jaygoo.widget;

/** Told of each change of a RangeSeekBar's two values, and when a thumb is grabbed and let go. */
public interface OnRangeChangedListener {

    /** isFromUser is true for a drag and false for setProgress. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
