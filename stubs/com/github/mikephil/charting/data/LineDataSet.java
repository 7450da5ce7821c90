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

    public void V(float size) { circleSize = size; }

    public void setCircleSize(float size) { circleSize = size; }

    public void W(int color) { circleColor = color; }

    public void setCircleColor(int color) { circleColor = color; }

    public void i0(int color) { highLightColor = color; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public void j0(float len) { }

    public void k0(float len) { }

    public void X(float width) { lineWidth = width; }

    public void setLineWidth(float width) { lineWidth = width; }

    public void G(boolean b) { drawCircles = b; }

    public void setDrawCircles(boolean b) { drawCircles = b; }

    public void L(int color) { fillColor = color; }

    public void setFillColor(int color) { fillColor = color; }

    public void P(boolean b) { drawFilled = b; }

    public void setDrawFilled(boolean b) { drawFilled = b; }

    public void setDrawCubic(boolean b) { drawCubic = b; }

    public boolean drawHighlightLines = true;

    public void l0(boolean b) { drawHighlightLines = b; }

    public void setDrawHorizontalHighlightIndicator(boolean b) { drawHighlightLines = b; }

    public int fillAlpha = 85;
    public int circleHoleColor;

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public void setCircleColorHole(int color) { circleHoleColor = color; }
}
