/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package F2;

/** Shrunk name of the value-selected listener. */
public interface d_2 {
    void a(C2.h_2 e, int dataSetIndex, D2.c_2 h);
    void b();
}
