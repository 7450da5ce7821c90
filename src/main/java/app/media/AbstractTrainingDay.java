package app.media;

import java.util.List;

/**
 * Field holder for TrainingDay (table pto_installment); TrainingDay reads and writes these
 * fields only through its property descriptors.
 */
public abstract class AbstractTrainingDay {

    int id;
    String name;
    String description;
    int trainingRoutineId;
    int totalTrainingCount;
    int finishedTrainingCount;
    int totalExerciseCount;
    int trainingTime;
    boolean trainingOfTheDay;
    Environment2 environment;
    List circuits;
    List calories;
}
