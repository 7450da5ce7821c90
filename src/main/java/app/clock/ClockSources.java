/*
 * Supplies fresh Clock instances, one reading wall time and one reading time since boot.
 */
package app.clock;

public abstract class ClockSources {

    static Clock wallClock() {
        return new WallClock();
    }

    static Clock elapsedClock() {
        return new ElapsedRealtimeClock();
    }
}
