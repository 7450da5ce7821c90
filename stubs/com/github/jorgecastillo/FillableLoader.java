package com.github.jorgecastillo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for FillableLoader (not served): instead of drawing and filling an SVG outline, start()
 * fills the view from the bottom up in the accent colour, over and over.
 */
public class FillableLoader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fill;
    private ValueAnimator animator;

    public FillableLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFF05A28);
    }

    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                fill = (float) a.getAnimatedValue();
                invalidate();
            });
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, getHeight() * (1f - fill), getWidth(), getHeight(), paint);
    }
}
