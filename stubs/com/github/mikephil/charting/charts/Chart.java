/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Holds the data, settings and selection the code gives a chart; draws nothing itself. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    public String description;
    public String noDataText;
    public boolean touchEnabled = true;
    public boolean highlightEnabled = true;
    public MarkerView markerView;
    public Highlight[] highlighted;
    private OnChartValueSelectedListener listener;
    protected final ChartAnimator animator = new ChartAnimator();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) {
        mData = data;
        highlighted = null;
    }

    public T getData() { return mData; }

    public XAxis getXAxis() { return xAxis; }

    public Legend getLegend() { return legend; }

    public void setDescription(String d) { description = d; }

    public void setNoDataText(String t) { noDataText = t; }

    public void setTouchEnabled(boolean b) { touchEnabled = b; }

    public void setHighlightEnabled(boolean b) { highlightEnabled = b; }

    public void setMarkerView(MarkerView v) { markerView = v; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    public ChartAnimator getAnimator() { return animator; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    /**
     * Only redraws, ignoring the duration and easing, whereas the library animates the y values in
     * over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    /**
     * Only redraws, whereas the library also recalculates its value ranges, axes and offsets here.
     */
    public void notifyDataSetChanged() { invalidate(); }

    public void highlightValues(Highlight[] h) {
        highlighted = h;
        if (h == null || h.length == 0) {
            if (listener != null) listener.onNothingSelected();
        }
    }

    /** Selects the entry at xIndex of a data set and tells the listeners, as a touch would. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValues(null);
            return;
        }
        Entry e = mData.getDataSetByIndex(dataSetIndex).getEntryForXIndex(xIndex);
        if (e == null) {
            highlightValues(null);
            return;
        }
        Highlight h = new Highlight(xIndex, dataSetIndex);
        highlighted = new Highlight[]{h};
        if (markerView != null) markerView.refreshContent(e, h);
        if (listener != null) listener.onValueSelected(e, dataSetIndex, h);
    }
}
