// Stand-in for the third-party chart library's PieChart: slices drawn as arcs, with a hole, a
// translucent ring around it, entry labels and value texts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart. Each slice's share of 360 degrees is its value's share of the total; the first slice
 * starts at the rotation angle (0 is three o'clock, clockwise) and the rest follow clockwise. The hole
 * and the ring are sized in percent of the pie's radius. The y animation sweeps the slices in. While
 * rotation is enabled, a drag turns the pie.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;

    /** Sum of the slice values. */
    private float mTotal;
    /** The pie's centre and radius in the last draw. */
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("0.#");

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(10f));
    }

    public boolean isUsePercentValues() {
        return mUsePercentValues;
    }

    /** Value texts then show each slice's percent of the total instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** 0 to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Percent of the radius. */
    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Percent of the radius; the ring shows only where it is wider than the hole. */
    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** Degrees in [0, 360). */
    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** Where the first slice starts, in degrees (kept in [0, 360)). */
    public void setRotationAngle(float angle) {
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    private PieDataSet set() {
        return getData().getDataSet();
    }

    @Override
    protected void calcMinMax() {
        mTotal = 0f;
        for (PieEntry e : set().getValues()) {
            mTotal += Math.abs(e.getY());
        }
    }

    /** Degrees of slice {@code index}. */
    private float sweep(int index) {
        return mTotal > 0f ? Math.abs(set().getValues().get(index).getY()) / mTotal * 360f : 0f;
    }

    /** Degrees from the rotation angle to the start of slice {@code index}. */
    private float start(int index) {
        float angle = 0f;
        for (int i = 0; i < index; i++) {
            angle += sweep(i);
        }
        return angle;
    }

    /** Distance from the centre of the labels and the marker: halfway across the ring of colour. */
    private float textRadius() {
        float inner = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
        return mDrawHole ? (mRadius + inner) / 2f : mRadius * 0.6f;
    }

    /** The point at the middle of slice {@code index}, at the text radius. */
    private MPPointF slicePoint(int index) {
        double mid = Math.toRadians(mRotationAngle + (start(index) + sweep(index) / 2f) * mPhaseY);
        float r = textRadius();
        return new MPPointF(mCenterX + (float) (r * Math.cos(mid)), mCenterY + (float) (r * Math.sin(mid)));
    }

    @Override
    protected void drawData(Canvas canvas, RectF frame) {
        mRadius = Math.min(frame.width(), frame.height()) / 2f;
        mCenterX = frame.centerX();
        mCenterY = frame.centerY();
        if (mRadius <= 0f || mTotal <= 0f) {
            return;
        }
        RectF oval = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        List<PieEntry> values = set().getValues();
        mPaint.setStyle(Paint.Style.FILL);
        float angle = 0f;
        for (int i = 0; i < values.size(); i++) {
            float sweep = sweep(i);
            if (sweep > 0f) {
                mPaint.setColor(set().getColor(i));
                canvas.drawArc(oval, mRotationAngle + angle * mPhaseY, sweep * mPhaseY, true, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadius / 100f, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadius / 100f, mPaint);
        }

        boolean drawValues = set().isDrawValuesEnabled();
        if (!mDrawEntryLabels && !drawValues) {
            return;
        }
        float lineHeight = mTextPaint.descent() - mTextPaint.ascent();
        for (int i = 0; i < values.size(); i++) {
            if (sweep(i) <= 0f) {
                continue;
            }
            PieEntry e = values.get(i);
            String label = mDrawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty() ? e.getLabel() : null;
            String value = !drawValues ? null
                    : mUsePercentValues ? mValueFormat.format(Math.abs(e.getY()) / mTotal * 100f) + " %"
                    : mValueFormat.format(e.getY());
            MPPointF p = slicePoint(i);
            float baseline = p.y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            if (label != null && value != null) {
                canvas.drawText(label, p.x, baseline - lineHeight / 2f, mTextPaint);
                canvas.drawText(value, p.x, baseline + lineHeight / 2f, mTextPaint);
            } else if (label != null || value != null) {
                canvas.drawText(label != null ? label : value, p.x, baseline, mTextPaint);
            }
        }
    }

    /** The slice under (x, y); null outside the pie. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!set().isHighlightEnabled() || mTotal <= 0f
                || Math.hypot(x - mCenterX, y - mCenterY) > mRadius) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        float fromStart = (((angle - mRotationAngle) % 360f) + 360f) % 360f;
        float end = 0f;
        List<PieEntry> values = set().getValues();
        for (int i = 0; i < values.size(); i++) {
            end += sweep(i);
            if (sweep(i) > 0f && fromStart < end) {
                return new Highlight(i, values.get(i).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        int index = (int) h.getX();
        List<PieEntry> values = set().getValues();
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    @Override
    protected MPPointF getMarkerPosition(Highlight h, Entry e) {
        return slicePoint((int) h.getX());
    }

    @Override
    protected void onDrag(float prevX, float prevY, float x, float y) {
        if (!mRotationEnabled) {
            return;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        double before = Math.toDegrees(Math.atan2(prevY - mCenterY, prevX - mCenterX));
        double now = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        setRotationAngle(mRotationAngle + (float) (now - before));
        invalidate();
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        List<PieEntry> values = set().getValues();
        for (int i = 0; i < values.size(); i++) {
            labels.add(values.get(i).getLabel());
            colors.add(set().getColor(i));
        }
    }
}
