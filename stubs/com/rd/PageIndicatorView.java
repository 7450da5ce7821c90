package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for PageIndicatorView (not served): one dot per page, the selected one filled in the
 * layout's piv_selectedColor (white unless given), the others grey; progress moves the highlight
 * between two dots. Under wrap_content it is as high as a dot 8dp across with 4dp above and below.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private float progress;
    private final int selectedColor;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.quabenex.R.styleable.PageIndicatorView);
        selectedColor = a.getColor(com.quabenex.R.styleable.PageIndicatorView_piv_selectedColor, Color.WHITE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(16 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setSelection(int position) {
        selection = position;
        progress = 0;
        invalidate();
    }

    /** setProgress: on the way from position to the next one, 0 to 1. */
    public void r(int position, float progress) {
        selection = position;
        this.progress = progress;
        invalidate();
    }

    /** The same under its unshrunk name. */
    public void setProgress(int position, float progress) {
        r(position, progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float step = getWidth() / (float) count;
        float radius = Math.min(step, getHeight()) / 4f;
        float highlight = selection + progress;
        for (int i = 0; i < count; i++) {
            float share = Math.max(0f, 1f - Math.abs(highlight - i));
            paint.setColor(share > 0.5f ? selectedColor : Color.GRAY);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
