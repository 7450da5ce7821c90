/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets a chart shows. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> xVals;
    protected List<T> dataSets;

    /**
     * No check that each set's entries fit the x labels, where the library throws when a set holds
     * more entries than x values.
     */
    protected ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    protected ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals;
        this.dataSets = new ArrayList<>();
        dataSets.add(dataSet);
    }

    public List<String> getXVals() { return xVals; }

    public List<T> getDataSets() { return dataSets; }

    public T getDataSetByIndex(int index) { return dataSets.get(index); }

    public int getDataSetCount() { return dataSets.size(); }

    public int getXValCount() { return xVals == null ? 0 : xVals.size(); }

    public void setDrawValues(boolean draw) {
        for (T s : dataSets) s.setDrawValues(draw);
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T s : dataSets) m = Math.max(m, s.getYMax());
        return dataSets.isEmpty() ? 0 : m;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T s : dataSets) m = Math.min(m, s.getYMin());
        return dataSets.isEmpty() ? 0 : m;
    }
}
