/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package G2;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarDataSet;
import java.util.List;

/** Shrunk name of the bar renderer: hands each data set to h(...) with a filled buffer. */
public class b_2 {
    protected BarLineChartBase<?> i;
    protected y2.a_2 d;
    protected H2.j_2 a_5;
    protected z2.b_2[] k = new z2.b_2[0];
    protected Paint e = new Paint();
    protected Paint l = new Paint();

    public b_2(BarLineChartBase<?> chart, y2.a_2 animator, H2.j_2 viewPortHandler) {
        this.i = chart;
        this.d = animator;
        this.a_5 = viewPortHandler;
    }

    public void drawData(Canvas c, List<? extends BarDataSet> sets) {
        k = new z2.b_2[sets.size()];
        for (int n = 0; n < sets.size(); n++) {
            k[n] = new z2.b_2();
            h(c, sets.get(n), n);
        }
    }

    protected void h(Canvas c, BarDataSet dataSet, int index) { }
}
