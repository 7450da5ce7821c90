/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

/** The bar buffer: four floats (left, top, right, bottom) per bar value. */
public class BarBuffer {
    public float[] buffer = new float[0];
    private float space;

    public void setPhases(float phaseX, float phaseY) { }

    public void setBarSpace(float space) { this.space = space; }

    public void setDataSet(int dataSetIndex) { }

    public void setInverted(boolean inverted) { }

    public void feed(List entries) {
        int n = 0;
        for (Object o : entries) n += ((BarEntry) o).getVals().length;
        buffer = new float[n * 4];
        int j = 0;
        for (int x = 0; x < entries.size(); x++) {
            float bottom = 0;
            for (float v : ((BarEntry) entries.get(x)).getVals()) {
                buffer[j++] = x + space / 2;
                buffer[j++] = bottom + v;
                buffer[j++] = x + 1 - space / 2;
                buffer[j++] = bottom;
                bottom += v;
            }
        }
    }

    public int size() { return buffer.length; }
}
