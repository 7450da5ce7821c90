/*
 * Exposes a single shared provider that returns a new elapsed-realtime Clock on each get call. The
 * static provide method gives the same result without the instance.
 */
package app.clock;

import app.inject.Provider2;
import inject.Providers;

public final class ElapsedClockProvider implements Provider2<Clock> {

    public static ElapsedClockProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static Clock provide() {
        // Null-checks the factory's result before returning it.
        return Providers.checkNotNull(ClockSources.elapsedClock());
    }

    @Override
    public Clock get() {
        return provide();
    }

    /**
     * The instance is created when the holder class first loads, that is, on the first getInstance
     * call.
     */
    private static abstract class Holder {

        private static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();
    }
}
