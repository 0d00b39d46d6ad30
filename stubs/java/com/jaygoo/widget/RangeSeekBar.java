// Stand-in for the range seek bar view of the range seek bar library, written from the app's callers.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A bar with two thumbs that pick a range between the layout's app:rsb_min and app:rsb_max (0 and
 * 100 when absent). Dragging a thumb reports the range to the OnRangeChangedListener with
 * isFromUser true; setProgress reports it with isFromUser false. A thumb's label shows its value
 * through the indicator DecimalFormat pattern.
 */
public class RangeSeekBar extends View {

    private static final int SELECTED_COLOR = Color.parseColor("#07A6F0");
    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");

    private final float minProgress;
    private final float maxProgress;
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private OnRangeChangedListener listener;
    private SeekBar held;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private final float indicatorHeight;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.taltevo.android.R.styleable.RangeSeekBar);
        // Only rsb_min and rsb_max are read from the layout here. The library's other attributes,
        // such as rsb_mode, rsb_progress_color or rsb_thumb_size, are ignored, so this stub always
        // has two thumbs and uses the fixed colors and sizes set in this class.
        minProgress = a.getFloat(com.taltevo.android.R.styleable.RangeSeekBar_rsb_min, 0f);
        maxProgress = a.getFloat(com.taltevo.android.R.styleable.RangeSeekBar_rsb_max, 100f);
        a.recycle();
        leftSeekBar.value = minProgress;
        rightSeekBar.value = maxProgress;
        thumbRadius = dp(10);
        trackHeight = dp(3);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        indicatorHeight = paint.getTextSize() + dp(8);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /** The DecimalFormat pattern of the thumbs' labels, e.g. "#'日'" shows 7 as "7日". */
    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves both thumbs (each kept within min..max) and reports the range, not from the user. */
    public void setProgress(float leftValue, float rightValue) {
        leftSeekBar.value = clamp(leftValue);
        rightSeekBar.value = clamp(rightValue);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (dp(200) + getPaddingLeft() + getPaddingRight()), widthMeasureSpec);
        int height = resolveSize((int) (indicatorHeight + 2 * thumbRadius + getPaddingTop() + getPaddingBottom()),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + indicatorHeight + thumbRadius;
        float left = xOf(leftSeekBar.value);
        float right = xOf(rightSeekBar.value);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(lineLeft(), cy - trackHeight / 2, lineRight(), cy + trackHeight / 2, paint);
        paint.setColor(SELECTED_COLOR);
        canvas.drawRect(left, cy - trackHeight / 2, right, cy + trackHeight / 2, paint);

        drawThumb(canvas, leftSeekBar, left, cy);
        drawThumb(canvas, rightSeekBar, right, cy);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float cx, float cy) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(SELECTED_COLOR);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        if (seekBar.indicatorShown()) {
            paint.setStyle(Paint.Style.FILL);
            // The label is bare text in this stub, whereas the library draws it inside an
            // indicator bubble styled by its rsb_indicator attributes.
            canvas.drawText(indicatorFormat.format(seekBar.value), cx, getPaddingTop() + paint.getTextSize(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float toLeft = Math.abs(x - xOf(leftSeekBar.value));
                float toRight = Math.abs(x - xOf(rightSeekBar.value));
                // Two thumbs on one spot: the one on the side the finger is moves.
                boolean pickLeft = toLeft < toRight || (toLeft == toRight && x < xOf(leftSeekBar.value));
                held = pickLeft ? leftSeekBar : rightSeekBar;
                held.touching = true;
                held.touchedOnce = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, held == leftSeekBar);
                }
                moveHeld(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (held != null) {
                    moveHeld(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (held != null) {
                    SeekBar released = held;
                    held = null;
                    released.touching = false;
                    invalidate();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, released == leftSeekBar);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the held thumb under x; a thumb cannot pass the other one. */
    private void moveHeld(float x) {
        float value = clamp(valueOf(x));
        if (held == leftSeekBar) {
            leftSeekBar.value = Math.min(value, rightSeekBar.value);
        } else {
            rightSeekBar.value = Math.max(value, leftSeekBar.value);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, true);
        }
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float span = maxProgress - minProgress;
        float fraction = span == 0 ? 0 : (value - minProgress) / span;
        return lineLeft() + fraction * (lineRight() - lineLeft());
    }

    private float valueOf(float x) {
        float length = lineRight() - lineLeft();
        float fraction = length <= 0 ? 0 : (x - lineLeft()) / length;
        return minProgress + fraction * (maxProgress - minProgress);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
