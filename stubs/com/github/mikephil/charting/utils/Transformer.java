/* Stand-in for MPAndroidChart (not served): the value-to-pixel mapping that its renderers draw with. */
package com.github.mikephil.charting.utils;

/** The value-to-pixel transformer: scales by the given factors, then moves y down by offsetY. */
public class Transformer {
    private final float scaleX;
    private final float scaleY;
    private final float offsetY;

    public Transformer(float scaleX, float scaleY, float offsetY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetY = offsetY;
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] *= scaleX;
            pts[i + 1] = pts[i + 1] * scaleY + offsetY;
        }
    }
}
