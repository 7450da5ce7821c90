/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws its lines (circles where set) and x labels. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public LineData getLineData() { return mData; }

    /** Each data set's points joined in x order, between the left axis' bounds (the data's where none is set), then the x labels. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        YAxis axis = getAxisLeft();
        // Only the left axis' bounds scale every set, including sets bound to the right axis,
        // which the library scales by their own axis.
        float min = Float.isNaN(axis.min) ? mData.getYMin() : axis.min;
        float max = Float.isNaN(axis.max) ? mData.getYMax() : axis.max;
        float scale = (plotBottom() - plotTop()) / (max > min ? max - min : 1);
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (LineDataSet set : mData.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.lineWidth * density);
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getYVals().get(i);
                float x = slotWidth() * (e.getXIndex() + 0.5f);
                float y = plotBottom() - (e.getVal() - min) * scale;
                if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
                if (set.drawCircles) {
                    paint.setColor(set.circleColor);
                    canvas.drawCircle(x, y, set.circleSize * density / 2, paint);
                    paint.setColor(set.getColor());
                }
                lastX = x;
                lastY = y;
            }
        }
        // No grid, axis lines, limit lines, value labels, legend or highlight are drawn, unlike
        // the library.
        drawXLabels(canvas);
    }
}
