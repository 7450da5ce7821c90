/*
 * Flattens chart entries into the shared float buffer as line segments, each stored as a start
 * point followed by an end point, with Y multiplied by scaleY. moveTo writes the first point only
 * while the buffer is empty. Each later addSegment copies the previous end point as the new
 * segment's start. fillArea runs that sequence over the visible range and then resets writeIndex,
 * so the next fill overwrites from index 0.
 */
package app.chart2;

import chartdata.ChartEntry;

import java.util.List;

public class AreaRenderer extends ChartRenderer {

    public AreaRenderer(int size) {
        // At least 4 floats, because moveTo writes x and y at indices 0 and 1 and a copy of them
        // at indices 2 and 3.
        super(size < 4 ? 4 : size);
    }

    public void fillArea(List<ChartEntry> points) {
        moveTo((points.get(start).getX()), (points.get(start).getY() * scaleY));
        // Exclusive upper index: with start 2, end 12 and scaleX 0.5, ceil(10 * 0.5 + 2) = 7, so
        // entries 3 to 6 follow the start point.
        int entries = (int) Math.ceil((end - start) * scaleX + start);
        for (int i = start + 1; i < entries; i++) {
            ChartEntry e = points.get(i);
            addSegment((e.getX()), (e.getY() * scaleY));
        }
        reset();
    }

    public void addSegment(float positionX, float positionY) {
        // writeIndex is 2 only right after moveTo, when the start point is already stored, so the
        // first segment only needs its end point.
        if (writeIndex == 2) {
            buffer[writeIndex++] = positionX;
            buffer[writeIndex++] = positionY;
        } else {
            float lx = buffer[writeIndex - 2];
            float ly = buffer[writeIndex - 1];
            buffer[writeIndex++] = lx;
            buffer[writeIndex++] = ly;
            buffer[writeIndex++] = positionX;
            buffer[writeIndex++] = positionY;
        }
    }

    public void moveTo(float x, float y) {
        if (writeIndex != 0) return;
        buffer[writeIndex++] = x;
        buffer[writeIndex++] = y;
        // duplicated for a single entry; the next addSegment overwrites it
        buffer[writeIndex] = x;
        buffer[writeIndex + 1] = y;
    }
}
