/*
 * A Clock whose now() returns wall-clock milliseconds since the epoch. This value can jump when
 * the system time is changed.
 */
package app.clock;

public class WallClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
