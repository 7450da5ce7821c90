package app.workout;

import com.quabenex.domain.model.Environment;
import com.quabenex.domain.model.WorkoutFeedback;

import stream.ListStreams;

import app.media.CalorieLog;
import app.media.Circuit2;
import app.media.Exercise2;
import app.media.PtoSeries;
import app.media.TrainingDay;

import model.WorkoutFeedbackData;

import mapper.ProviderUserRepo;

public class ProviderEncryption {

    /**
     * Used only to resolve an environment id into an Environment.Type.
     */
    private final ProviderUserRepo source;

    ProviderEncryption(ProviderUserRepo source) {
        this.source = source;
    }

    private static WorkoutFeedback.EnvironmentType toEnvironmentType(WorkoutFeedbackData.EnvironmentKind environment) {
        // Any value other than HOME, including null, maps to GYM.
        return environment == WorkoutFeedbackData.EnvironmentKind.HOME ? WorkoutFeedback.EnvironmentType.HOME : WorkoutFeedback.EnvironmentType.GYM;
    }

    private static WorkoutFeedbackData.EnvironmentKind toEnvironmentKind(Environment.Type environment) {
        return environment == Environment.Type.HOME ? WorkoutFeedbackData.EnvironmentKind.HOME : WorkoutFeedbackData.EnvironmentKind.GYM;
    }

    /**
     * Like the other sum helpers, this adds into a one-element array, because the lambdas cannot
     * assign to a local variable.
     */
    private static void addCircuitLoad(double[] sum, Circuit2 circuit) {
        ListStreams.of(circuit.getExerciseList()).forEach(exercise -> {
            addExerciseLoad(sum, (Exercise2) exercise);
        });
    }

    public static void addExerciseLoad(double[] sum, Exercise2 exercise) {
        ListStreams.of(exercise.getSeriesList()).forEach(series -> {
            addSeriesLoad(sum, (PtoSeries) series);
        });
    }

    public static void addSeriesLoad(double[] sum, PtoSeries series) {
        sum[0] += series.getLoadFeedback();
    }

    private static void addCircuitRepetitions(int[] sum, Circuit2 circuit) {
        ListStreams.of(circuit.getExerciseList()).forEach(exercise -> {
            addExerciseRepetitions(sum, (Exercise2) exercise);
        });
    }

    public static void addExerciseRepetitions(int[] sum, Exercise2 exercise) {
        ListStreams.of(exercise.getSeriesList()).forEach(series -> {
            addSeriesRepetitions(sum, (PtoSeries) series);
        });
    }

    public static void addSeriesRepetitions(int[] sum, PtoSeries series) {
        int repetition = 0;
        try {
            // What the user typed, else the planned repetitions.
            String typed = series.getRepetitionFeedback();
            // If the text cannot be parsed as an integer, the exception is swallowed and this
            // series adds 0.
            repetition = Integer.valueOf(typed == null || typed.isEmpty() ? series.getRepetition() : typed);
        } catch (Exception ignored) { }
        sum[0] += repetition;
    }

    private static void addCircuitPerception(int[] sum, Circuit2 circuit) {
        ListStreams.of(circuit.getExerciseList()).forEach(exercise -> {
            addExercisePerception(sum, (Exercise2) exercise);
        });
    }

    private static void addCircuitSeriesCount(int[] sum, Circuit2 circuit) {
        ListStreams.of(circuit.getExerciseList()).forEach(exercise -> {
            countSeries(sum, (Exercise2) exercise);
        });
    }

    public static void addExercisePerception(int[] sum, Exercise2 exercise) {
        ListStreams.of(exercise.getSeriesList()).forEach(series -> {
            addSeriesPerception(sum, (PtoSeries) series);
        });
    }

    /**
     * Adds the number of series, not their values. getPerception divides by this count.
     */
    public static void countSeries(int[] sum, Exercise2 exercise) {
        sum[0] += exercise.getSeriesList().size();
    }

    public static void addSeriesPerception(int[] sum, PtoSeries series) {
        sum[0] += series.getPerceptionFeedback();
    }

    public WorkoutFeedbackData toFeedbackData(TrainingDay trainingDay) {

        WorkoutFeedbackData feedback = new WorkoutFeedbackData();
        feedback.installmentId = trainingDay.getId();
        feedback.load = getLoad(trainingDay);
        feedback.duration = getDuration(trainingDay);
        feedback.perception = getPerception(trainingDay);
        feedback.repetition = getRepetitions(trainingDay);
        // The environment type comes from the repository, looked up by the environment's id, not
        // from the TrainingDay itself.
        feedback.environment = toEnvironmentKind(source.getEnvironmentType(trainingDay.getEnvironment().getId()));
        // The calorie entry is chosen by the difficulty's position: ordinal 2 reads index 1, and
        // ordinal 0 gives index -1, which becomes 0 calories.
        feedback.calories = getValueAt(trainingDay, feedback.perception.ordinal() - 1);

        return feedback;
    }

    private int getValueAt(TrainingDay trainingDay, int idx) {
        // Any index outside the list gives 0 instead of throwing.
        if(trainingDay.getCaloriesList().size() <= idx || idx < 0) { return 0; }
        return (int) ((CalorieLog) trainingDay.getCaloriesList().get(idx)).getQuantity();
    }

    private int getDuration(TrainingDay trainingDay) {
        return trainingDay.getTrainingTime();
    }

    private int getLoad(TrainingDay trainingDay) {
        double[] sum = {0};
        ListStreams.of(trainingDay.getCircuitList()).forEach(c -> {
            addCircuitLoad(sum, (Circuit2) c);
        });
        return (int) Math.round(sum[0]);
    }

    private WorkoutFeedbackData.Difficulty getPerception(TrainingDay trainingDay) {

        int[] mc = {0};
        int[] sc = {0};

        ListStreams.of(trainingDay.getCircuitList()).forEach(c -> {
            addCircuitSeriesCount(mc, (Circuit2) c);
        });

        ListStreams.of(trainingDay.getCircuitList()).forEach(c -> {
            addCircuitPerception(sc, (Circuit2) c);
        });

        // Gives the average perception per series, rounded and capped at HARD's ordinal. Example:
        // totals 7 over 3 series gives 2.33, which rounds to 2. With no series, 0 / 0 is NaN,
        // which rounds to 0.
        int feedback = Math.min(WorkoutFeedbackData.Difficulty.HARD.ordinal(), Math.round((float) (sc[0]) / mc[0]));

        // The cases test plain integers, not ordinals: only 3 gives HARD and only 1 gives EASY.
        // Every other value, including 0 and 2, gives MODERATE.
        switch (feedback){
            case 3:
                return WorkoutFeedbackData.Difficulty.HARD;
            case 1:
                return WorkoutFeedbackData.Difficulty.EASY;
            default:
                return WorkoutFeedbackData.Difficulty.MODERATE;
        }
    }

    private int getRepetitions(TrainingDay trainingDay) {
        int[] sum = {0};
        ListStreams.of(trainingDay.getCircuitList()).forEach(c -> {
            addCircuitRepetitions(sum, (Circuit2) c);
        });
        return Math.round(sum[0]);
    }

    public WorkoutFeedback toWorkoutFeedback(WorkoutFeedbackData feedbackData) {
        WorkoutFeedback feedback = new WorkoutFeedback();
        feedback.installmentId = feedbackData.installmentId;
        feedback.calories = feedbackData.calories;
        feedback.duration = feedbackData.duration;
        feedback.load = feedbackData.load;
        feedback.repetition = feedbackData.repetition;
        feedback.environmentType = toEnvironmentType(feedbackData.environment);
        // A null difficulty is treated as MODERATE. The name must match a Perception constant, or
        // valueOf throws IllegalArgumentException.
        feedback.perception = WorkoutFeedback.Perception.valueOf((feedbackData.perception != null ? feedbackData.perception : WorkoutFeedbackData.Difficulty.MODERATE).name());
        return feedback;
    }

    /** The feedback that WorkoutRepository stores when a training day is checked in. */
    public WorkoutFeedback fromInstallment(TrainingDay trainingDay) {
        return toWorkoutFeedback(toFeedbackData(trainingDay));
    }

    /** The stored feedback as the screens read it. */
    public WorkoutFeedback toDomain(Object stored) {
        // Anything that is not a WorkoutFeedbackData is cast to WorkoutFeedback: null comes back
        // as null, and any other type throws ClassCastException.
        return stored instanceof WorkoutFeedbackData ? toWorkoutFeedback((WorkoutFeedbackData) stored) : (WorkoutFeedback) stored;
    }
}
