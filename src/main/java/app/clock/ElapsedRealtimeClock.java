/*
 * A Clock whose now() returns milliseconds since boot, including deep sleep, unaffected by changes
 * to the wall clock.
 */
package app.clock;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
