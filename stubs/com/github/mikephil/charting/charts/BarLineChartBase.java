/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> implements E2.a_2 {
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

    public H2.g e(YAxis.AxisDependency axis) {
        float range = mData == null ? 1 : Math.max(1, mData.getYMax());
        return new H2.g(getWidth() / (float) Math.max(1, mData == null ? 1 : mData.getXValCount()), -getHeight() / range);
    }

    public boolean a(YAxis.AxisDependency axis) { return false; }
}
