/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package C2;

/** Shrunk name of the bar entry type: k() gives the stacked values. */
public interface c_2 extends h_2 {
    float[] k();
}
