/*
 * Collects per-exercise feedback for one routine of one program from a database cursor, can pad
 * the list with that routine's exercises that have no stored feedback, and serializes the result
 * to JSON. The constructor reads rows from the cursor's current position until the routine or
 * program id changes. When addMissing is set, addMissingExercises finds the routine in the cached
 * ProgramTraining through findRoutine, skips exercises that containsExercise reports present, and
 * builds default step feedback with buildExercises. toJson wraps every collected ExerciseFeedback2
 * under the routine and program ids.
 */
package app.model2;

import android.database.Cursor;

import app.log.AppCache;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for user feedback of each exercise of a workout
 *
 */
public class ExerciseFeedback extends ModelBase {

  public List exercises;
  public String routineId;
  public String programId;

  public ExerciseFeedback(Cursor cursor,
      boolean addMissing) {
    super();

    // The cursor must already sit on the first wanted row, because routineId and programId are
    // taken from it and decide which rows belong. With a null or empty cursor, exercises stays
    // null.
    if (cursor != null && cursor.getCount() > 0) {
      routineId = cursor.getString(cursor.getColumnIndexOrThrow("training_routine_id"));
      programId = cursor.getString(cursor.getColumnIndexOrThrow("program_id"));

      exercises = new ArrayList();
      // The loop never advances the cursor itself, so it can only reach isAfterLast if the
      // ExerciseFeedback2 constructor moves the cursor.
      do {
        // Rows with a null routine or program id are still accepted. For example, starting on
        // R1/P1, the rows R1/P1, null/P1 and R1/P1 are all taken, and R2/P1 reaches the break,
        // leaving the cursor on that row.
        String cRoutineId = cursor.getString(cursor.getColumnIndexOrThrow("training_routine_id"));
        String cProgramId = cursor.getString(cursor.getColumnIndexOrThrow("program_id"));

        // End of loop when the routine ID or Program ID is not the one needed
        if (cRoutineId == null
            || cProgramId == null
            || (cRoutineId.equals(routineId) && cProgramId.equals(programId))) {

          exercises.add(new ExerciseFeedback2(cursor));
        } else {
          break;
        }
      } while (!cursor.isAfterLast());

      if (addMissing) {
        addMissingExercises(exercises, programId, routineId);
      }
    }
  }

  private List buildExercises(Exercise2 exercise, String routineId, String programId)
  {
    List stepFeedbackList = new ArrayList();

    for (TrainingStep step : (List<TrainingStep>) exercise.series) {
      SerieFeedback stepFeedback = new SerieFeedback();
      // Each generated step starts with zero duration, repetitions and cardio value and feedback
      // "3", and copies the step's own load and sequence.
      stepFeedback.durationPerformed = 0;
      stepFeedback.serieId = routineId;
      stepFeedback.serieSequence = step.sequence;
      stepFeedback.exerciseId = programId;
      stepFeedback.sessionId = exercise.exerciseId;
      stepFeedback.exerciseSequence = exercise.sequence;
      stepFeedback.load = step.load;
      stepFeedback.cardioValuePerformed = "0";
      stepFeedback.feedback = "3";
      stepFeedback.repetitionsPerformed = 0;

      stepFeedbackList.add(stepFeedback);
    }

    return stepFeedbackList;
  }

  /**
   * Returns the first installment whose routineId equals the argument, or null when the cache
   * holds no ProgramTraining or no installment matches.
   */
  private EnvironmentConfig findRoutine(String routineId) {
    ProgramTraining programTraining = AppCache.getInstance().programTraining;

    EnvironmentConfig currentInstallment = null;

    if (programTraining != null) {
      for (EnvironmentConfig installment : (List<EnvironmentConfig>) programTraining.installments) {

        if (installment.routineId.equals(routineId)) {
          currentInstallment = installment;
          break;
        }
      }
    }
    return currentInstallment;
  }

  /**
   * An exercise counts as present only if both its id and its sequence match. The sequence is read
   * from the first SerieFeedback of each entry, so every entry whose id matches needs a non-empty
   * feedbacks list.
   */
  private boolean containsExercise(Exercise2 exercise, List exercises) {

    boolean contains = false;
    for (ExerciseFeedback2 exercise2 : (List<ExerciseFeedback2>) exercises) {

      if (exercise.exerciseId.equals(exercise2.exerciseId)) {
        if (((SerieFeedback) exercise2.feedbacks.get(0)).exerciseSequence.equals(exercise.sequence)) {
          contains = true;
          break;
        }
      }
    }
    return contains;
  }

  private void addMissingExercises(List exercises, String programId, String routineId) {
    EnvironmentConfig currentInstallment = findRoutine(routineId);
    if (currentInstallment != null) {
      for (Exercise2 exercise : (List<Exercise2>) currentInstallment.exercises) {
        if (exercise != null) {
          if (!containsExercise(exercise, exercises)) {

            String exerciseId = exercise.exerciseId;

            // The installment's routineId equals routineId, because findRoutine matched on it.
            List itemFeedbacks = buildExercises(exercise, currentInstallment.routineId, programId);

            exercises.add(new ExerciseFeedback2(exerciseId, itemFeedbacks));
          }
        }
      }
    }
  }

  /**
   * If any put fails, the error is logged and the method returns null instead of a partial object.
   */
  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    JSONArray jsonArray = new JSONArray();

    for (ExerciseFeedback2 exercise : (List<ExerciseFeedback2>) exercises) {
      jsonArray.put(exercise.toJson());
    }

    try {
      jsonObject.put("TreinoRotinaId", routineId);
      jsonObject.put("ProgramId", programId);
      jsonObject.put("Exercises", jsonArray);
    } catch (JSONException e) {
      Logger.error("Error trying to construct ExerciseFeedback json", e);
      jsonObject = null;
    }
    return jsonObject;
  }
}
