package app.clock;

/** A source of the current time in milliseconds (see WallClock and ElapsedRealtimeClock). */
public interface Clock {
    long now();
}
