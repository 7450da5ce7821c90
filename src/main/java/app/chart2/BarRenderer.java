/*
 * Turns bar entries into rectangles in the shared buffer, four floats per bar: left, top, right
 * and bottom. A bar's X comes from the entry's X, the series count, the offset and the bar width.
 * Plain bars span from zero to Y. Stacked entries get one rectangle per value: positive values
 * stack up from zero and negative values stack from below. Y values are multiplied by scaleY, and
 * writeIndex is reset after the fill.
 */
package app.chart2;

import chartdata.IBarEntry;

import java.util.List;

public class BarRenderer extends ChartRenderer {

    protected float gap = 0f;
    protected float barWidth;
    protected int offset = 0;
    protected int seriesCount;
    protected boolean stacked;
    protected boolean inverted = false;

    public BarRenderer(int size, float barWidth, int seriesCount, boolean stacked) {
        super(size);
        this.barWidth = barWidth;
        this.seriesCount = seriesCount;
        this.stacked = stacked;
    }

    protected void putQuad(float left, float top, float right, float bottom) {
        buffer[writeIndex++] = left;
        buffer[writeIndex++] = top;
        buffer[writeIndex++] = right;
        buffer[writeIndex++] = bottom;
    }

    public void fillBars(List<IBarEntry> entries) {
        // The count scales the whole list and ignores start and end: 7 entries at scaleX 0.5 give
        // ceil(3.5) = 4 bars.
        int sc = (int) Math.ceil((entries.size()) * this.scaleX);
        int series = seriesCount - 1;
        float hg = gap / 2;
        float wc = (barWidth / 2);
        for (int i = 0; i < sc; ++i) {
            IBarEntry entry = entries.get(i);
            // This equals X * seriesCount + offset + barWidth * X + barWidth / 2. For X 2, 3
            // series, offset 1 and barWidth 0.5, that is 6 + 1 + 1 + 0.25 = 8.25, so the bar spans
            // 7.75 + gap/2 to 8.75 - gap/2.
            float x = entry.getX() + entry.getX() * series + offset + barWidth * entry.getX() + wc;
            float y = entry.getY();
            final float[] values = entry.getYVals();
            // An entry counts as stacked only if the renderer is stacked and the entry has a
            // values array. Otherwise it is drawn as one bar from its Y.
            if (!stacked || values == null) {
                float left = (x - 0.5f) + hg;
                float right = (x + 0.5f) - hg;
                float top, bottom;
                if (inverted) {
                    top = y <= 0 ? y : 0;
                    bottom = y >= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }
                // Only the edge holding Y is scaled, because the other edge is 0. When Y is 0,
                // both edges stay 0.
                if (top > 0) {
                    top *= this.scaleY;
                } else {
                    bottom *= this.scaleY;
                }
                putQuad(left, top, right, bottom);
            } else {
                float posY = 0;
                // Negative segments start at minus getNegativeSum() and climb toward zero. If that
                // sum is 3 and the values are {3, -2, 4, -1}, the segments are 0 to 3, -3 to -1, 3
                // to 7 and -1 to 0.
                float negY = -entry.getNegativeSum();
                for (float v : values) {
                    // y is where the segment begins, yStart where it ends
                    float y0, yStart;
                    if (v >= 0) {
                        y0 = posY;
                        yStart = v + posY;
                        posY = yStart;
                    } else {
                        y0 = negY;
                        yStart = negY + Math.abs(v);
                        negY += Math.abs(v);
                    }
                    float left = (x - 0.5f) + hg;
                    float right = (x + 0.5f) - hg;
                    float top, bottom;
                    if (inverted) {
                        bottom = y0 >= yStart ? y0 : yStart;
                        top = y0 <= yStart ? y0 : yStart;
                    } else {
                        top = y0 >= yStart ? y0 : yStart;
                        bottom = y0 <= yStart ? y0 : yStart;
                    }
                    // Unlike the plain branch, both edges are scaled here, because neither one has
                    // to be 0.
                    putQuad(left, top * this.scaleY, right, bottom * this.scaleY);
                }
            }
        }
        // Moves writeIndex back to 0 so the next fill writes from the start. The buffer keeps this
        // fill's values.
        reset();
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
