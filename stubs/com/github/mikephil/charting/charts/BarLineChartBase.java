/* Stand-in for MPAndroidChart (not served): keeps what the code gives it and draws its data plainly (bars, lines, x labels). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    public boolean pinchZoom;
    public boolean doubleTapToZoom = true;
    public boolean scaleEnabled = true;
    public boolean drawGridBackground = true;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight; }

    public void setPinchZoom(boolean b) { pinchZoom = b; }

    public void setDoubleTapToZoomEnabled(boolean b) { doubleTapToZoom = b; }

    public void setScaleEnabled(boolean b) { scaleEnabled = b; }

    public void setDrawGridBackground(boolean b) { drawGridBackground = b; }

    /** Maps values to pixels: an x index to its slot's left edge, a y value from 0 at the plot's bottom to the largest value at its top. */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        float range = mData == null || mData.getYMax() <= 0 ? 1 : mData.getYMax();
        return new Transformer(slotWidth(), -(plotBottom() - plotTop()) / range, plotBottom());
    }

    protected float slotWidth() {
        return getWidth() / (float) Math.max(1, mData == null ? 1 : mData.getXValCount());
    }

    /** The x labels' row (its text size in dp, as the library reads it), 0 when they don't show. */
    private float labelRow() {
        return mData != null && xAxis.enabled && xAxis.drawLabels ? xAxis.textSize * getResources().getDisplayMetrics().density * 1.6f : 0;
    }

    protected float plotTop() {
        return xAxis.position == XAxis.XAxisPosition.TOP ? labelRow() : 0;
    }

    protected float plotBottom() {
        return getHeight() - (xAxis.position == XAxis.XAxisPosition.TOP ? 0 : labelRow());
    }

    /** Draws each x label centred on its slot, in the axis' row and colour. */
    protected void drawXLabels(Canvas canvas) {
        if (labelRow() == 0) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(xAxis.textColor);
        paint.setTextSize(xAxis.textSize * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.typeface != null) paint.setTypeface(xAxis.typeface);
        float y = xAxis.position == XAxis.XAxisPosition.TOP ? paint.getTextSize() : getHeight() - paint.descent();
        for (int i = 0; i < mData.getXValCount(); i++) {
            String label = mData.getXVals().get(i);
            if (label != null) canvas.drawText(label, slotWidth() * (i + 0.5f), y, paint);
        }
    }

    public boolean isInverted(YAxis.AxisDependency axis) { return false; }
}
