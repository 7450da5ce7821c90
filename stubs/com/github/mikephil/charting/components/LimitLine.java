/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.components;

public class LimitLine {
    private final float limit;
    public int lineColor;

    public LimitLine(float limit) { this.limit = limit; }

    public float getLimit() { return limit; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setLineColor(int color) { lineColor = color; }
}
