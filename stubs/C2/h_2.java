/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package C2;

/** Shrunk name of the chart entry type. */
public interface h_2 {
    float c();
}
