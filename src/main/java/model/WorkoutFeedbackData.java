package model;

/**
 * The feedback of one finished training day as app.workout.ProviderEncryption sums it from the
 * stored series: total load, repetitions, duration, the average perception and the calories of
 * that perception.
 */
public class WorkoutFeedbackData {
    public enum EnvironmentKind { HOME, GYM }

    /** Ordinals are the perception levels stored per series (0 none ... 3 hard). */
    public enum Difficulty { NONE, EASY, MODERATE, HARD }

    public int installmentId;
    public int load;
    public int duration;
    public Difficulty perception;
    public int repetition;
    public EnvironmentKind environment;
    public int calories;
}
