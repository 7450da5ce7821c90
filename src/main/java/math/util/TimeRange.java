/*
 * A span given by two long values, its start and end.
 */
package math.util;

public interface TimeRange {
    long getStart();
    long getEnd();
}
