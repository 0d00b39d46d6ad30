/*
 * A ProgressBar forced into indeterminate mode, so it keeps animating and never shows an amount of
 * progress.
 */
package com.taltevo.android.sdk.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The small spinning "loading" indicator.
 */
public class IndicatorView extends ProgressBar {

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
