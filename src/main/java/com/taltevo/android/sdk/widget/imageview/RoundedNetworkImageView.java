/*
 * Clips NetworkImageView's own drawing to a rounded rectangle, which is rebuilt on every draw from
 * the current size.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * A NetworkImageView whose picture is clipped to rounded corners (6dp).
 */
public class RoundedNetworkImageView extends NetworkImageView {
    /**
     * Reused between draws so that onDraw allocates nothing.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedNetworkImageView(Context context) {
        super(context);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 6 dp radius converted to pixels; at density 3 it is 18 px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
