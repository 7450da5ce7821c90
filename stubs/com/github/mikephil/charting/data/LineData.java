/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals, List<LineDataSet> sets) { super(xVals, sets); }

    public LineData(List<String> xVals, LineDataSet set) { super(xVals, set); }
}
