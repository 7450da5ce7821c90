/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] vals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
        vals = new float[]{val};
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.vals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0;
        for (float v : vals) s += v;
        return s;
    }

    public float[] getVals() { return vals; }

    public void setVals(float[] vals) {
        this.vals = vals;
        setVal(sum(vals));
    }
}
