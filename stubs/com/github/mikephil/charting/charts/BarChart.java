/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws its bars (through a custom renderer where one is set) and x labels. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

public class BarChart extends BarLineChartBase<BarData> {
    public boolean drawBarShadow;
    private BarChartRenderer renderer;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public BarData getBarData() { return mData; }

    public void setDrawBarShadow(boolean b) { drawBarShadow = b; }

    public void setRenderer(BarChartRenderer r) { renderer = r; }

    public BarChartRenderer getRenderer() { return renderer; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (renderer != null) {
            renderer.drawData(canvas, mData.getDataSets());
        } else {
            drawBars(canvas);
        }
        drawXLabels(canvas);
    }

    /** Each entry's values stacked from the plot's bottom, a colour of its data set each, the set's bar space left free. */
    private void drawBars(Canvas canvas) {
        Transformer trans = getTransformer(YAxis.AxisDependency.LEFT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getYVals()) {
                float bottom = 0;
                float[] vals = entry.getVals();
                for (int k = 0; k < vals.length; k++) {
                    float[] bar = {entry.getXIndex() + set.getBarSpace() / 2, bottom + vals[k], entry.getXIndex() + 1 - set.getBarSpace() / 2, bottom};
                    trans.pointValuesToPixel(bar);
                    paint.setColor(set.getColor(k));
                    canvas.drawRect(bar[0], bar[1], bar[2], bar[3], paint);
                    bottom += vals[k];
                }
            }
        }
    }
}
