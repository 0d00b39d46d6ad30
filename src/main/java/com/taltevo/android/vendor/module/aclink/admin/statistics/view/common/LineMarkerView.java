/*
 * Chart marker that shows the highlighted point's x as a day or hour label and its y as a whole
 * count, centred above the point. The axis type given at construction picks the format.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common;

import android.content.Context;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.TimeAxisType;
import com.taltevo.android.vendor.module.aclink.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public final class LineMarkerView extends MarkerView {

    public final byte timeAxisType;

    public final DecimalFormat mDateFormat;
    public final DecimalFormat mHourFormat;

    public String type;

    public LineMarkerView(Context context, byte timeAxisType, int layoutResource) {
        super(context, layoutResource);
        this.timeAxisType = timeAxisType;
        this.mDateFormat = new DecimalFormat("#'日'");
        this.mHourFormat = new DecimalFormat("##:'00'");
        this.type = "";
    }

    @Override
    public MPPointF getOffset() {
        // Negative half the width and the full height place the marker centred over the point; the
        // division is on ints, so a width of 101 gives -50.
        return new MPPointF((float) (-(this.getWidth() / 2)), (float) (-this.getHeight()));
    }

    public final byte getTimeAxisType() {
        return this.timeAxisType;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        if (timeAxisType == TimeAxisType.PER_DAY.getCode()) {
            TextView textView = (TextView) this.findViewById(R.id.text);
            // For x 15.0 and y 3.7 this shows "15日 3次", because the cast truncates y.
            textView.setText(mDateFormat.format(entry != null ? entry.getX() : null) + ' ' + (entry != null ? (int) entry.getY() : null) + '次');
        } else if (timeAxisType == TimeAxisType.PER_HOUR.getCode()) {
            TextView textView = (TextView) this.findViewById(R.id.text);
            // The colon is literal and '00' is quoted, so x 9.0 gives "9:00"; other axis types
            // leave the text as it was.
            textView.setText(mHourFormat.format(entry != null ? entry.getX() : null) + ' ' + (entry != null ? (int) entry.getY() : null) + '次');
        }
        // Runs after the text is set because the base method remeasures and lays out the marker,
        // and getOffset uses that size.
        super.refreshContent(entry, highlight);
    }
}
