/*
 * Holds a flat set of package-private fields with no methods or initial values; being abstract, it
 * is used only through subclasses or direct field access within app.media, and numbers and
 * booleans start at zero or false.
 */
package app.media;

import java.util.List;

public abstract class TrainingDayFields {
    int id;

    double calories;

    boolean trainingOfTheDay;

    int totalTrainingCount;

    String name;

    String description;

    int totalExerciseCount;

    int trainingTime;

    int trainingRoutineId;

    String label;

    double weight;

    int calorieGoal;

    double targetWeight;

    Exercise2 environment;

    List circuits;

    List caloriesEntries;

    Exercise2 exercise;
    int sortNumber;
    int perceptionFeedback;
    int durationFeedback;
    String repetitionFeedback;
    double loadFeedback;
    String cardioRateFeedback;
    double cardioValueFeedback;
    int duration;
    boolean isDone;
    double distance;
    int restInSeconds;
    String repetition;
    List videoList;
    List audioList;
}
