/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package z2;

import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

/** Shrunk name of the bar buffer: four floats (left, top, right, bottom) per bar value. */
public class b_2 {
    public float[] b = new float[0];
    private float space;

    public void d(float phaseX, float phaseY) { }

    public void h(float space) { this.space = space; }

    public void i(int dataSetIndex) { }

    public void j(boolean inverted) { }

    public void g(List entries) {
        int n = 0;
        for (Object o : entries) n += ((BarEntry) o).getVals().length;
        b = new float[n * 4];
        int j = 0;
        for (int x = 0; x < entries.size(); x++) {
            float bottom = 0;
            for (float v : ((BarEntry) entries.get(x)).getVals()) {
                b[j++] = x + space / 2;
                b[j++] = bottom + v;
                b[j++] = x + 1 - space / 2;
                b[j++] = bottom;
                bottom += v;
            }
        }
    }

    public int e() { return b.length; }
}
