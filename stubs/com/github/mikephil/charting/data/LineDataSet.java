/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public float circleSize = 4f;
    public float lineWidth = 1f;
    public int circleColor;
    public int fillColor;
    public int highLightColor;
    public boolean drawCircles = true;
    public boolean drawFilled;
    public boolean drawCubic;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setCircleSize(float size) { circleSize = size; }

    public void setCircleColor(int color) { circleColor = color; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public void j0(float len) { }

    public void k0(float len) { }

    /**
     * Kept as given in this stub, unlike MPAndroidChart, which clamps the width to 0.2 through 10
     * and converts it from dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public void setDrawCircles(boolean b) { drawCircles = b; }

    public void setFillColor(int color) { fillColor = color; }

    public void setDrawFilled(boolean b) { drawFilled = b; }

    public void setDrawCubic(boolean b) { drawCubic = b; }

    public boolean drawHighlightLines = true;

    public void setDrawHorizontalHighlightIndicator(boolean b) { drawHighlightLines = b; }

    public int fillAlpha = 85;
    public int circleHoleColor;

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public void setCircleColorHole(int color) { circleHoleColor = color; }
}
