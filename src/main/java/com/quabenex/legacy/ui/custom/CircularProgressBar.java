/*
 * Draws a progress ring: each setter stores a colour, the shared stroke width or a clamped
 * percentage and calls invalidate, and onDraw then paints the whole circle and, over it, a
 * round-capped arc. The arc starts at the top and sweeps clockwise in proportion to the progress,
 * so 25 gives a 90 degree sweep.
 */
package com.quabenex.legacy.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the full circle in the circle colour and, over it, the arc of the progress (0 to 100)
 * in the progress colour.
 */
public class CircularProgressBar extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // The circle starts transparent, so only the arc shows until setCircleColor is called.
        circlePaint.setColor(Color.TRANSPARENT);
        progressPaint.setColor(Color.GRAY);
        setCircleStrokeWidth(4);
    }

    /** The ring's width, in dp. */
    public void setCircleStrokeWidth(int width) {
        float px = width * getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(px);
        progressPaint.setStrokeWidth(px);
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 130 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles the oval's edge, so the bounds are inset by half its width on every
        // side to keep it inside the view; a 4 dp ring at density 2 is 8 px wide and inset 4 px.
        float inset = progressPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, circlePaint);
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, progressPaint);
    }
}
