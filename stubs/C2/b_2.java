/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package C2;

import com.github.mikephil.charting.components.YAxis;
import java.util.List;

/** Shrunk name of a bar data set as its renderer reads it. */
public interface b_2 {
    YAxis.AxisDependency e();
    int O();
    List v();
    float P();
    List<Integer> h();
    int g(int index);
    int f();
}
