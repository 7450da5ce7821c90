package app.log;

/**
 * Analytics event names of a class's workout status, in the order of WorkoutStatus
 * (STARTED, STOPPED, ENDED).
 */
public final class WorkoutStatusEvents {
    public static final String[] eventNames = {"Workout Started", "Workout Stopped", "Workout Ended"};

    private WorkoutStatusEvents() {}
}
