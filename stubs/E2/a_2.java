/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package E2;

import com.github.mikephil.charting.components.YAxis;

/** Shrunk name of the bar data provider a renderer draws from. */
public interface a_2 {
    H2.g e(YAxis.AxisDependency axis);
    boolean a(YAxis.AxisDependency axis);
}
