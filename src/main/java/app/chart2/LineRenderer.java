/*
 * Writes each visible entry as an x, y pair, with Y multiplied by scaleY, into the shared buffer,
 * then resets writeIndex.
 */
package app.chart2;

import chartdata.ChartEntry;

import java.util.List;

public class LineRenderer extends ChartRenderer {

    public LineRenderer(int numberPoints) {
        super(numberPoints);
    }

    protected void addPoint(float x, float y) {
        buffer[writeIndex++] = x;
        buffer[writeIndex++] = y;
    }

    public void fillPoints(List<ChartEntry> points) {
        // Exclusive upper index: start 0, end 10 and scaleX 0.5 give ceil(5) = 5 points, at
        // indices 0 to 4.
        int size = (int) Math.ceil((end - start) * this.scaleX + start);
        for (int i = start; i < size; ++i) {
            ChartEntry entry = points.get(i);
            addPoint(entry.getX(), entry.getY() * scaleY);
        }
        reset();
    }
}
