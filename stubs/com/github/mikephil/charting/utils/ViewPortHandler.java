/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.utils;

/** The view-port handler: the drawing area's width. */
public class ViewPortHandler {
    public float width = Float.MAX_VALUE;

    public boolean isInBoundsLeft(float x) { return x >= 0; }

    public boolean isInBoundsRight(float x) { return x <= width; }
}
