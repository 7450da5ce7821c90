/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package H2;

/** Shrunk name of the view-port handler: the drawing area's width. */
public class j_2 {
    public float width = Float.MAX_VALUE;

    public boolean v(float x) { return x >= 0; }

    public boolean w(float x) { return x <= width; }
}
