/*
 * Declares a clock's current range, run and pause flags, and elapsed time.
 */
package math.util;

public interface TimeSource {
    TimeRange getCurrent();
    boolean isPaused();
    long getOffset(int precision);
    boolean isRunning();
    long getElapsed();
}
