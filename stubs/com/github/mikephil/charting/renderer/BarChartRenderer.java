/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

/** The bar renderer: hands each data set to drawDataSet(...) with a filled buffer. */
public class BarChartRenderer {
    protected BarLineChartBase<?> mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected BarBuffer[] mBarBuffers = new BarBuffer[0];
    protected Paint mRenderPaint = new Paint();
    protected Paint mShadowPaint = new Paint();

    public BarChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas c, List<? extends BarDataSet> sets) {
        mBarBuffers = new BarBuffer[sets.size()];
        for (int n = 0; n < sets.size(); n++) {
            mBarBuffers[n] = new BarBuffer();
            drawDataSet(c, sets.get(n), n);
        }
    }

    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) { }
}
