// Stand-in for the third-party chart library's chart base view: data, legend, description, marker,
// no-data text, taps that select values, and the X/Y draw-in animations.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart view. With no data (or data without entries) it draws the no-data text in the middle;
 * otherwise the subclass draws the data inside the view's padding and extra offsets, the legend goes
 * under it while enabled, and the marker is drawn over each selected value. A tap selects the value
 * under it (tapping it again, or tapping nothing, clears the selection) while highlight-per-tap is on.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T mData;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private IMarker mMarker;
    private String mNoDataText = "";
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mHighlightPerTapEnabled = true;
    private Highlight[] mHighlights;
    private final GestureDetector mGestures;

    /** Drawing phases (0..1) that the animations run up to 1. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNoDataPaint.setColor(Color.BLACK);
        mNoDataPaint.setTextAlign(Paint.Align.CENTER);
        mNoDataPaint.setTextSize(dp(12f));
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onDrag(e2.getX() + distanceX, e2.getY() + distanceY, e2.getX(), e2.getY());
                return true;
            }
        });
    }

    public T getData() {
        return mData;
    }

    /** Null clears the chart (the no-data text shows). Any selection is cleared. */
    public void setData(T data) {
        mData = data;
        mHighlights = null;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    /** Works out the chart's ranges again from the data's bounds (call after the data changed). */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        mNoDataPaint.setTypeface(typeface);
    }

    /** Space in dp kept free around the data, inside the padding. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    /** Held only: this stand-in has no fling. */
    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Selects these values (null or empty clears the selection) and redraws. */
    public void highlightValues(Highlight[] highs) {
        mHighlights = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** The selected values, or null. */
    protected Highlight[] getHighlighted() {
        return mHighlights;
    }

    /** Draws the data in from left to right over this many ms. */
    public void animateX(int durationMillis) {
        startPhaseAnimation(durationMillis, new LinearInterpolator(), true);
    }

    /** Draws the data in along y (a pie: its sweep) over this many ms, following the easing curve. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        startPhaseAnimation(durationMillis, easing, false);
    }

    private void startPhaseAnimation(int durationMillis, TimeInterpolator interpolator, boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            float phase = (float) a.getAnimatedValue();
            if (xPhase) {
                mPhaseX = phase;
            } else {
                mPhaseY = phase;
            }
            invalidate();
        });
        if (xPhase) {
            mPhaseX = 0f;
        } else {
            mPhaseY = 0f;
        }
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (!mHighlightPerTapEnabled) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (mHighlights != null && h.equalTo(mHighlights[0]))) {
            highlightValues(null);
        } else {
            highlightValues(new Highlight[]{h});
        }
    }

    /** A finger moved from (prevX, prevY) to (x, y). Nothing happens unless a subclass handles it. */
    protected void onDrag(float prevX, float prevY, float x, float y) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText(mNoDataText, getWidth() / 2f,
                    getHeight() / 2f - (mNoDataPaint.ascent() + mNoDataPaint.descent()) / 2f, mNoDataPaint);
            return;
        }
        RectF frame = new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight),
                getHeight() - getPaddingBottom() - dp(mExtraBottom));
        if (mLegend.isEnabled()) {
            frame.bottom -= drawLegend(canvas, frame);
        }
        drawData(canvas, frame);
        if (mMarker != null && mHighlights != null) {
            for (Highlight h : mHighlights) {
                Entry e = getEntryForHighlight(h);
                if (e == null) {
                    continue;
                }
                MPPointF pos = getMarkerPosition(h, e);
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, pos.x, pos.y);
            }
        }
    }

    /** Draws the legend along the frame's bottom edge and returns the height it took. */
    private float drawLegend(Canvas canvas, RectF frame) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return 0f;
        }
        mLegendPaint.setTextSize(dp(mLegend.getTextSize()));
        Paint.FontMetrics fm = mLegendPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float height = lineHeight + dp(6f);
        float box = lineHeight * 0.7f;
        float baseline = frame.bottom - dp(3f) - fm.descent;
        float x = frame.left;
        for (int i = 0; i < labels.size(); i++) {
            mLegendPaint.setColor(colors.get(i));
            float boxTop = baseline + (fm.ascent + fm.descent) / 2f - box / 2f;
            canvas.drawRect(x, boxTop, x + box, boxTop + box, mLegendPaint);
            x += box + dp(4f);
            String label = labels.get(i) != null ? labels.get(i) : "";
            mLegendPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, baseline, mLegendPaint);
            x += mLegendPaint.measureText(label) + dp(10f);
        }
        return height;
    }

    /** dp to px on this display. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Works out the subclass's ranges from getData(), which is not null. */
    protected abstract void calcMinMax();

    /** Draws the data (which has entries) inside frame. */
    protected abstract void drawData(Canvas canvas, RectF frame);

    /** The value under a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a selection points at, or null when the data no longer has it. */
    protected abstract Entry getEntryForHighlight(Highlight h);

    /** Where the marker for a selected entry goes, in px, as of the last draw. */
    protected abstract MPPointF getMarkerPosition(Highlight h, Entry e);

    /** One label and colour per legend item. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);
}
