/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package D2;

/** Shrunk name of a highlight: an x index in one data set. */
public class c_2 {
    private final int xIndex;
    private final int dataSetIndex;

    public c_2(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int e() { return xIndex; }

    public int b() { return dataSetIndex; }
}
