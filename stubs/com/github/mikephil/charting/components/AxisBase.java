/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.List;

/** Axis settings as the code sets them. */
public abstract class AxisBase {
    public boolean enabled = true;
    public boolean drawLabels = true;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int textColor = 0xff000000;
    public float textSize = 10f;
    public Typeface typeface;
    public int gridColor;
    public float axisLineWidth = 1f;
    public final List<LimitLine> limitLines = new ArrayList<>();

    public void setEnabled(boolean b) { enabled = b; }

    public void setTextColor(int color) { textColor = color; }

    public void setTextSize(float size) { textSize = size; }

    public void setTypeface(Typeface t) { typeface = t; }

    public void addLimitLine(LimitLine l) { limitLines.add(l); }

    public void removeAllLimitLines() { limitLines.clear(); }

    /**
     * Ignores its arguments, so nothing becomes dashed here, unlike the library, which dashes the
     * grid lines.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    public void setDrawGridLines(boolean b) { drawGridLines = b; }

    public void setDrawLabels(boolean b) { drawLabels = b; }

    public void setDrawAxisLine(boolean b) { drawAxisLine = b; }

    public int axisLineColor;

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public void setGridColor(int color) { gridColor = color; }
}
