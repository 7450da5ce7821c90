/*
 * Base for the chart renderers. It holds a fixed float buffer that each subclass fills in place,
 * plus the scale factors and the visible start and end indices. setStart and setEnd clamp negative
 * values to 0.
 */
package app.chart2;

public abstract class ChartRenderer {

    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected int start = 0;
    protected int end = 0;
    /**
     * Index of the next free slot in buffer. Each fill writes from here and then resets it to 0.
     */
    protected int writeIndex = 0;

    public final float[] buffer;

    public ChartRenderer(int size) {
        buffer = new float[size];
    }

    public void setStart(int start) {
        this.start = start < 0 ? 0 : start;
    }

    public void setEnd(int end) {
        this.end = end < 0 ? 0 : end;
    }

    public void reset() {
        writeIndex = 0;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int getCapacity(){
        return buffer.length;
    }

}
