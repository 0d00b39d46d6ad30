// Stand-in for the third-party chart library's LineChart: lines drawn as paths over an x axis and a
// left and right y axis, with labels from each axis's ValueFormatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A line chart. The x range is the data's (widened by 1 each way for a single x), the y range the
 * data's plus a tenth of it above and below. About six labels go on each axis, at round steps no
 * finer than the axis's granularity once set; each label is the axis formatter's text for its value.
 * Data sets are LineDataSets; the x animation reveals the lines from the left, the y animation
 * grows them from zero.
 */
public class LineChart extends Chart<LineData> {

    private static final int LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;

    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;
    /** Where the data went in the last draw. */
    private final RectF mContent = new RectF();

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("0.#");

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Fills the data area light grey. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Draws a frame around the data area. */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    @Override
    protected void calcMinMax() {
        LineData data = getData();
        if (data.getEntryCount() == 0) {
            return;
        }
        mXMin = data.getXMin();
        mXMax = data.getXMax();
        if (mXMax == mXMin) {
            mXMin -= 1f;
            mXMax += 1f;
        }
        float range = data.getYMax() - data.getYMin();
        if (range == 0f) {
            mYMin = data.getYMin() - 1f;
            mYMax = data.getYMax() + 1f;
        } else {
            mYMin = data.getYMin() - range * 0.1f;
            mYMax = data.getYMax() + range * 0.1f;
        }
    }

    private LineDataSet set(int index) {
        return (LineDataSet) getData().getDataSetByIndex(index);
    }

    private float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void useTextOf(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    @Override
    protected void drawData(Canvas canvas, RectF frame) {
        float[] xValues = axisValues(mXMin, mXMax, mXAxis);
        float[] leftValues = axisValues(mYMin, mYMax, mAxisLeft);
        float[] rightValues = axisValues(mYMin, mYMax, mAxisRight);

        // Room for the labels around the data area.
        mContent.set(frame);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!showsLabels(axis)) {
                continue;
            }
            useTextOf(axis);
            float width = 0f;
            for (float v : axis == mAxisLeft ? leftValues : rightValues) {
                width = Math.max(width, mTextPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
            }
            if (axis == mAxisLeft) {
                mContent.left += width + dp(5f);
            } else {
                mContent.right -= width + dp(5f);
            }
            float halfText = (mTextPaint.descent() - mTextPaint.ascent()) / 2f;
            mContent.top = Math.max(mContent.top, frame.top + halfText);
            mContent.bottom = Math.min(mContent.bottom, frame.bottom - halfText);
        }
        if (showsLabels(mXAxis)) {
            useTextOf(mXAxis);
            float height = mTextPaint.descent() - mTextPaint.ascent() + dp(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                mContent.bottom = frame.bottom - height;
            } else {
                mContent.top = frame.top + height;
            }
        }
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }

        mLinePaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mLinePaint);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(0.5f));
        mLinePaint.setColor(Color.LTGRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xValues) {
                canvas.drawLine(px(v), mContent.top, px(v), mContent.bottom, mLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float v : axis == mAxisLeft ? leftValues : rightValues) {
                    canvas.drawLine(mContent.left, py(v), mContent.right, py(v), mLinePaint);
                }
            }
        }
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(dp(1f));
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
                canvas.drawLine(mContent.left, py(0f), mContent.right, py(0f), mLinePaint);
            }
        }

        int saveId = canvas.save();
        canvas.clipRect(mContent);
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            drawSet(canvas, set(i));
        }
        canvas.restoreToCount(saveId);

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setColor(Color.GRAY);
        if (mDrawBorders) {
            mLinePaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mLinePaint);
            mLinePaint.setColor(Color.GRAY);
        }
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = xBottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mLinePaint);
        }

        if (showsLabels(mXAxis)) {
            useTextOf(mXAxis);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float baseline = xBottom ? mContent.bottom + dp(2f) - mTextPaint.ascent()
                    : mContent.top - dp(2f) - mTextPaint.descent();
            for (int i = 0; i < xValues.length; i++) {
                String label = mXAxis.getValueFormatter().getAxisLabel(xValues[i], mXAxis);
                float width = mTextPaint.measureText(label);
                float left = px(xValues[i]) - width / 2f;
                if (mXAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == xValues.length - 1)) {
                    left = Math.max(frame.left, Math.min(left, frame.right - width));
                }
                canvas.drawText(label, left, baseline, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!showsLabels(axis)) {
                continue;
            }
            useTextOf(axis);
            boolean left = axis == mAxisLeft;
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mContent.left - dp(5f) : mContent.right + dp(5f);
            for (float v : left ? leftValues : rightValues) {
                float baseline = py(v) - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
                canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, baseline, mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        Highlight[] highlights = getHighlighted();
        if (highlights != null) {
            for (Highlight h : highlights) {
                Entry e = getEntryForHighlight(h);
                if (e == null) {
                    continue;
                }
                LineDataSet set = set(h.getDataSetIndex());
                float[] dash = set.getHighlightDash();
                mLinePaint.setStyle(Paint.Style.STROKE);
                mLinePaint.setColor(set.getHighLightColor());
                mLinePaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
                mLinePaint.setPathEffect(dash == null ? null
                        : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
                Path lines = new Path();
                float x = px(e.getX());
                float y = py(e.getY() * mPhaseY);
                lines.moveTo(x, mContent.top);
                lines.lineTo(x, mContent.bottom);
                lines.moveTo(mContent.left, y);
                lines.lineTo(mContent.right, y);
                canvas.drawPath(lines, mLinePaint);
                mLinePaint.setPathEffect(null);
            }
        }
    }

    /** One line, up to the x the x animation has reached. */
    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        float xLimit = getData().getXMin() + (getData().getXMax() - getData().getXMin()) * mPhaseX;
        Path path = new Path();
        float firstX = 0f;
        float prevX = 0f;
        float prevY = 0f;
        int count = 0;
        for (Entry e : values) {
            if (e.getX() > xLimit) {
                continue;
            }
            float x = px(e.getX());
            float y = py(e.getY() * mPhaseY);
            if (count == 0) {
                path.moveTo(x, y);
                firstX = x;
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2f;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                // Every mode other than HORIZONTAL_BEZIER is drawn as straight segments here, so
                // CUBIC_BEZIER and STEPPED sets look like LINEAR ones, unlike the library, which
                // curves or steps them.
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
            count++;
        }
        if (count == 0) {
            return;
        }
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            // The fill always runs down to the bottom edge of the data area, while the library's
            // default fill formatter stops at zero when the set's values span it.
            fill.lineTo(prevX, mContent.bottom);
            fill.lineTo(firstX, mContent.bottom);
            fill.close();
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setAlpha(85);
            canvas.drawPath(fill, mLinePaint);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, mLinePaint);

        mLinePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(dp(9f));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : values) {
            if (e.getX() > xLimit) {
                continue;
            }
            float x = px(e.getX());
            float y = py(e.getY() * mPhaseY);
            if (set.isDrawCirclesEnabled()) {
                mLinePaint.setColor(set.getColor());
                // Circles have a fixed 4 dp radius, with a 2 dp white hole, in the line's colour,
                // whatever circle radius or circle colours the set holds; the library draws them
                // with the set's own circle settings.
                canvas.drawCircle(x, y, dp(4f), mLinePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mLinePaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(2f), mLinePaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                // Values always use the "0.#" pattern, drawn in 9 dp black, ignoring any value
                // formatter, text size or value colour set on the data set, all of which the
                // library honours.
                canvas.drawText(mValueFormat.format(e.getY()), x, y - dp(6f), mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** About LABEL_COUNT round values from min to max, no closer than the granularity once set. */
    private static float[] axisValues(float min, float max, AxisBase axis) {
        double range = (double) max - min;
        if (!(range > 0)) {
            return new float[0];
        }
        double raw = range / LABEL_COUNT;
        if (axis.isGranularityEnabled() && raw < axis.getGranularity()) {
            raw = axis.getGranularity();
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double step = (normal > 5 ? 10 : normal > 2 ? 5 : normal > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step) + 0f;
        }
        return values;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Picks the entry nearest the touch by straight-line pixel distance across all
        // highlightable sets, with no limit, so a touch anywhere on the chart highlights some
        // entry; the library ignores touches farther than its maximum highlight distance.
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            LineDataSet set = set(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                double distance = Math.hypot(px(e.getX()) - x, py(e.getY() * mPhaseY) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (h.getDataSetIndex() >= getData().getDataSetCount()) {
            return null;
        }
        Entry sameX = null;
        for (Entry e : set(h.getDataSetIndex()).getValues()) {
            if (e.getX() == h.getX()) {
                if (e.getY() == h.getY()) {
                    return e;
                }
                if (sameX == null) {
                    sameX = e;
                }
            }
        }
        return sameX;
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight h, Entry e) {
        return new MPPointF(px(e.getX()), py(e.getY() * mPhaseY));
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            labels.add(set(i).getLabel());
            colors.add(set(i).getColor());
        }
    }
}
