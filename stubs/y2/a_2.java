/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package y2;

/** Shrunk name of the chart animator: phases stay at 1 (no animation runs). */
public class a_2 {
    public float b() { return 1f; }

    public float c() { return 1f; }
}
