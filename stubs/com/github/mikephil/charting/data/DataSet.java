/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import java.util.ArrayList;
import java.util.List;

/** Entries, colours and the style flags set on them. */
public abstract class DataSet<T extends Entry> {
    protected List<T> entries;
    private final String label;
    protected List<Integer> colors = new ArrayList<>();
    protected YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
    public boolean drawValues = true;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public List<T> getYVals() { return entries; }

    public int getEntryCount() { return entries.size(); }

    public String getLabel() { return label; }

    public void clear() { entries.clear(); }

    public void addEntry(T e) { entries.add(e); }

    /**
     * Returns null unless an entry has exactly this x index, whereas the library's binary search
     * falls back to the entry at the nearest x index.
     */
    public T getEntryForXIndex(int x) {
        for (T e : entries) if (e.getXIndex() == x) return e;
        return null;
    }

    public void setAxisDependency(YAxis.AxisDependency axis) { this.axis = axis; }

    public YAxis.AxisDependency getAxisDependency() { return axis; }

    public void setColor(int color) { colors.clear(); colors.add(color); }

    public void setColors(int[] c) {
        colors.clear();
        for (int x : c) colors.add(x);
    }

    public List<Integer> getColors() { return colors; }

    public int getColor(int index) { return colors.get(index % colors.size()); }

    public int getColor() { return colors.get(0); }

    public void setDrawValues(boolean b) { drawValues = b; }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T e : entries) m = Math.min(m, e.getVal());
        return entries.isEmpty() ? 0 : m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T e : entries) m = Math.max(m, e.getVal());
        return entries.isEmpty() ? 0 : m;
    }
}
