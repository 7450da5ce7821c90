/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package H2;

/** Shrunk name of the value-to-pixel transformer: scales by the given factors. */
public class g {
    private final float scaleX;
    private final float scaleY;

    public g(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void h(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] *= scaleX;
            pts[i + 1] *= scaleY;
        }
    }
}
