/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.highlight;

public class Highlight extends D2.c_2 {
    public Highlight(int xIndex, int dataSetIndex) { super(xIndex, dataSetIndex); }

    public int getXIndex() { return e(); }

    public int getDataSetIndex() { return b(); }
}
