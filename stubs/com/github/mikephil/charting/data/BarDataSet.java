/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private float barSpace = 15f;
    private int highLightColor;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void setBarSpacePercent(float percent) { barSpace = percent; }

    public float getBarSpace() { return barSpace / 100f; }

    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { highLightColor = color; }
}
