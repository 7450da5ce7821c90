/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public float max = Float.NaN;
    public float min = Float.NaN;
    public int labelCount = 6;
    public boolean startAtZero = true;
    public ValueFormatter formatter;

    public void setAxisMaxValue(float v) { max = v; }

    public void setAxisMinValue(float v) { min = v; }

    public void setLabelCount(int count, boolean force) { labelCount = count; }

    public void setStartAtZero(boolean b) { startAtZero = b; }

    public void setValueFormatter(ValueFormatter f) { formatter = f; }

    /** The label the axis shows for a value. */
    public String getFormattedLabel(float value) {
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value);
    }
}
