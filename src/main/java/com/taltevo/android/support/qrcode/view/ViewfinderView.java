/*
 * Draws a centred square two thirds of the shorter side, darkens everything outside it with four
 * translucent bands, and outlines it in green. The square is recomputed on every draw, so it
 * follows size changes. drawViewfinder, showProgress and hideProgress only change the progress
 * flag and ask for a redraw.
 */
package com.taltevo.android.support.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.taltevo.android.support.qrcode.camera.CameraManager;

/**
 * Darkens the preview outside the square a code is to be held in, and shows "识别中..." while a
 * read code is handled.
 */
public final class ViewfinderView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private boolean mProgress;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 1080x1920 view gives side 720, left 180, top 600.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        mFrame.set(left, top, left + side, top + side);
        mPaint.setStyle(Paint.Style.FILL);
        // Black with alpha 0x99 (153 of 255).
        mPaint.setColor(0x99000000);
        // The top and bottom bands span the full width; the side bands span only from the frame's
        // top to its bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GREEN);
        canvas.drawRect(mFrame, mPaint);
        if (mProgress) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            // 14 sp converted to pixels with scaledDensity, so the text follows the user's
            // font-size setting.
            mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The text's baseline sits on the centre line, so the words appear just above the
            // middle.
            canvas.drawText("识别中...", mFrame.centerX(), mFrame.centerY(), mPaint);
        }
    }

    public void drawViewfinder() {
        invalidate();
    }

    /** Turns the torch off (a code was read). */
    public void disableFlashlight() {
        // CameraManager may not have been initialised; setTorch itself ignores a closed camera.
        if (CameraManager.get() != null) {
            CameraManager.get().setTorch(false);
        }
    }

    public void showProgress() {
        mProgress = true;
        invalidate();
    }

    public void hideProgress() {
        mProgress = false;
        invalidate();
    }
}
