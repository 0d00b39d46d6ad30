// Stand-in for the segmented switch view of the segment control library, written from the app's callers.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of segments named by the layout's app:texts ("A|B|C"); the first is selected at the
 * start. A tap selects the segment under it and reports its index to the listener.
 */
public class SegmentControl extends View {

    private static final int COLOR = Color.parseColor("#07A6F0");

    private final String[] texts;
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float padding;
    private final float corner;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only app:texts is read from the layout; the library's SegmentControl also takes styling
        // attributes such as app:colors and app:cornerRadius, which this stub ignores, so it
        // always draws with the fixed COLOR, an 8dp padding, a 4dp corner and 14sp text.
        TypedArray a = context.obtainStyledAttributes(attrs, com.taltevo.android.R.styleable.SegmentControl);
        String joined = a.getString(com.taltevo.android.R.styleable.SegmentControl_texts);
        a.recycle();
        texts = joined == null || joined.isEmpty() ? new String[0] : joined.split("\\|");
        float density = getResources().getDisplayMetrics().density;
        padding = 8 * density;
        corner = 4 * density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String text : texts) {
            widest = Math.max(widest, paint.measureText(text));
        }
        int width = (int) ((widest + 4 * padding) * texts.length) + getPaddingLeft() + getPaddingRight();
        int height = (int) (paint.getFontSpacing() + 2 * padding) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (texts.length == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float stroke = getResources().getDisplayMetrics().density;
        float segment = (right - left) / texts.length;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR);
        rect.set(left + segment * selectedIndex, top, left + segment * (selectedIndex + 1), bottom);
        canvas.drawRect(rect, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        rect.set(left + stroke / 2, top + stroke / 2, right - stroke / 2, bottom - stroke / 2);
        canvas.drawRoundRect(rect, corner, corner, paint);
        for (int i = 1; i < texts.length; i++) {
            canvas.drawLine(left + segment * i, top, left + segment * i, bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = (top + bottom) / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < texts.length; i++) {
            paint.setColor(i == selectedIndex ? Color.WHITE : COLOR);
            canvas.drawText(texts[i], left + segment * (i + 0.5f), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int index = (int) ((event.getX() - getPaddingLeft()) * texts.length / width);
            index = Math.max(0, Math.min(texts.length - 1, index));
            selectedIndex = index;
            invalidate();
            performClick();
            if (listener != null) {
                listener.onSegmentControlClick(index);
            }
        }
        return true;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
