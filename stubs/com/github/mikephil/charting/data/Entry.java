/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.data;

public class Entry {
    private float val;
    private final int xIndex;
    private Object data;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() { return val; }

    public void setVal(float val) { this.val = val; }

    public int getXIndex() { return xIndex; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }
}
