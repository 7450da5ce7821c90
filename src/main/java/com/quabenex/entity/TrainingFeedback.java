/*
 * Gathers the feedback of one training routine from a cursor and turns it into the JSON object for
 * that routine. The constructor reads rows while their routine and program ids match the first
 * row's, turning each row into an ExerciseFeedback. When a training is being finished, it then
 * checks the result against the matching installment of the session's current training. It adds
 * placeholder feedback for each planned exercise that was not logged. toJsonObject writes the
 * collected exercises under the routine and program ids.
 */
package com.quabenex.entity;

import android.database.Cursor;

import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingFeedback extends BaseEntity {

    // JSON keys
    public static final String KEY_TRAINING_ROUTINE_ID = "TreinoRotinaId";
    public static final String KEY_PROGRAM_ID = "ProgramId";
    public static final String KEY_EXERCISES = "Exercises";

    public String trainingRoutineId;
    public String programId;
    /**
     * Stays null when the constructor gets a null or empty cursor.
     */
    public List<ExerciseFeedback> exercisesFeedbacks;

    public TrainingFeedback(){
        // Do nothing
    }

    public TrainingFeedback(Cursor trainingFeedbackCursor, boolean isFinishingTraining) {
        // The cursor must already be on the first row wanted, because getString is called before
        // any move.
        if(trainingFeedbackCursor != null && trainingFeedbackCursor.getCount() > 0){
            // Create TrainingFeedback
            trainingRoutineId = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("training_routine_id"));
            programId = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("program_id"));

            // Now create a list of ExerciseFeedback
            exercisesFeedbacks = new ArrayList<>();

            // The loop stops at the first row whose routine or program id differs from the first
            // row's, or once the cursor is after its last row. A row with a null id is never
            // treated as different and is added.
            do {
                String currentTrainingRoutineId = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("training_routine_id"));
                String currentProgramId = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("program_id"));

                // Check if the current row is the same of the first row
                if(currentTrainingRoutineId != null
                        && currentProgramId != null
                        && (!currentTrainingRoutineId.equals(trainingRoutineId)
                        || !currentProgramId.equals(programId))){
                    break;
                } else {
                    exercisesFeedbacks.add(new ExerciseFeedback(trainingFeedbackCursor));
                }

            } while(!trainingFeedbackCursor.isAfterLast());

            // Gaps are filled only when finishing a training. Feedback built otherwise holds just
            // the exercises that were actually logged.
            if(isFinishingTraining) {
                verifyMissingExercisesAndUpdateFeedbacksWithNone(exercisesFeedbacks, programId, trainingRoutineId);
            }
        }
    }

    /**
     * Nothing is added when no installment of the session training has this routine id.
     */
    private void verifyMissingExercisesAndUpdateFeedbacksWithNone(List<ExerciseFeedback> exercisesFeedbacks, String programId, String trainingRoutineId) {
        // Get the Installment
        Installment feedbackInstallment = getFeedbackInstallment(trainingRoutineId);
        if(feedbackInstallment != null){
            // Verify Exercises that are not present
            for (Exercise exercise : feedbackInstallment.exercises) {
                // An exercise counts as logged only when both its id and its sequence match. So
                // the same exercise planned twice in a routine is checked once for each time it
                // appears.
                if(exercise != null && !isExerciseInFeedback(exercise, exercisesFeedbacks)){
                    // Get the exercise Id
                    String exerciseId = exercise.exerciseId;
                    // Now we have the Installment. Now get a list of SerieFeedback in this Installment
                    List<SerieFeedback> seriesFeedbacks = getExerciseSerieFeedback(exercise, feedbackInstallment.trainingRoutineId, programId);
                    exercisesFeedbacks.add(new ExerciseFeedback(exerciseId, seriesFeedbacks));
                }
            }
        }
    }

    /**
     * Returns the first installment of the session's current training whose trainingRoutineId
     * equals the given one. Returns null when there is no training or no installment matches.
     */
    private Installment getFeedbackInstallment(String trainingRoutineId) {
        Training training = BTLiveSession.getInstance().training;
        if(training != null){
            for(Installment installment : training.installments){
                if(installment.trainingRoutineId.equals(trainingRoutineId)){
                    return installment;
                }
            }
        }
        return null;
    }

    private boolean isExerciseInFeedback(Exercise exercise, List<ExerciseFeedback> exerciseFeedbacks) {
        for (ExerciseFeedback feedbackExercise : exerciseFeedbacks) {
            if(exercise.exerciseId.equals(feedbackExercise.exerciseId)){
                // The sequence is taken from the first serie feedback, so each ExerciseFeedback
                // here is expected to hold at least one serie.
                if(feedbackExercise.seriesFeedbacks.get(0).exerciseSequence.equals(exercise.sequence)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one unperformed serie for each planned serie, keeping its planned order and load.
     * Feedback "3", cardio "0" and zero duration and repetitions are the same defaults
     * SerieFeedback.toJsonObject uses for empty values.
     */
    private List<SerieFeedback> getExerciseSerieFeedback(Exercise exercise, String trainingRoutineId, String programId) {
        List<SerieFeedback> serieFeedbackList = new ArrayList<>();
        for (Serie serie : exercise.series) {
            SerieFeedback serieFeedback = new SerieFeedback();
            serieFeedback.durationPerformed = 0;
            serieFeedback.trainingRoutineId = trainingRoutineId;
            serieFeedback.serieOrder = serie.sequence;
            serieFeedback.programId = programId;
            serieFeedback.exerciseId = exercise.exerciseId;
            serieFeedback.exerciseSequence = exercise.sequence;
            serieFeedback.serieLoad = serie.load;
            serieFeedback.cardioPerformed = "0";
            serieFeedback.feedback = "3";
            serieFeedback.repetitionsPerformed = 0;

            serieFeedbackList.add(serieFeedback);
        }

        return serieFeedbackList;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonContentTrainingFeedback = new JSONObject();
        JSONArray exercisesFeedbacksJson = new JSONArray();

        for (ExerciseFeedback exerciseFeedback : exercisesFeedbacks)
            exercisesFeedbacksJson.put(exerciseFeedback.toJsonObject());

        try {
            jsonContentTrainingFeedback.put(KEY_TRAINING_ROUTINE_ID, trainingRoutineId);
            jsonContentTrainingFeedback.put(KEY_PROGRAM_ID, programId);
            jsonContentTrainingFeedback.put(KEY_EXERCISES, exercisesFeedbacksJson);
        } catch (JSONException e) {
            BTLiveLog.error("Error trying to construct ExerciseFeedback json", e);
            // On failure the method returns null instead of a partial object.
            jsonContentTrainingFeedback = null;
        }

        return jsonContentTrainingFeedback;
    }
}
