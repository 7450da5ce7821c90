/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, List<BarDataSet> sets) { super(xVals, sets); }

    public BarData(List<String> xVals, BarDataSet set) { super(xVals, set); }
}
