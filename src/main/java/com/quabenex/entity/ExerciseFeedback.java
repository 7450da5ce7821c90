package com.quabenex.entity;

import android.database.Cursor;

import com.quabenex.infrastructure.BTLiveLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model class that represents an exercise feedback. An Exercise feedback is a feedback that contains
 * all the information of an exercise, with the exercise id and the feedback saved for all of its
 * series.
 */
public class ExerciseFeedback extends BaseEntity {

    public static final String KEY_EXERCISE_ID = "ExerciseId";
    public static final String KEY_FEEDBACKS = "Feedbacks";

    public String exerciseId;
    public List<SerieFeedback> seriesFeedbacks = new ArrayList<SerieFeedback>();

    /**
     * Class constructor.
     *
     * @param exerciseId      Exercise id.
     * @param seriesFeedbacks Series feedbacks list.
     */
    public ExerciseFeedback(String exerciseId, List<SerieFeedback> seriesFeedbacks) {
        this.exerciseId = exerciseId;
        this.seriesFeedbacks = seriesFeedbacks;
    }

    /**
     * Constructor from a cursor. Reads the series feedbacks while the rows belong to the same
     * exercise id and exercise sequence.
     *
     * @param trainingFeedbackCursor the cursor of a type of training feedbacks.
     */
    public ExerciseFeedback(Cursor trainingFeedbackCursor) {
        // The cursor must already be positioned on the first row of this exercise; the first row's
        // id and sequence become the grouping key.
        this.exerciseId = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("exercise_id"));

        String exerciseSequence = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("exercise_sequence"));

        // A do-while is used so the current row is read before any move; on return the cursor sits
        // on the first row of the next group, or past the end if rows ran out.
        do {
            String nextExerciseId = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("exercise_id"));
            String nextExerciseSequence = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("exercise_sequence"));

            // A null id or sequence ends the group at once instead of throwing, so such a row is
            // never added to any feedback.
            if (nextExerciseId == null || nextExerciseSequence == null
                    || !nextExerciseId.equals(this.exerciseId) || !nextExerciseSequence.equals(exerciseSequence)) {
                break;
            }

            // Each row that matches both the exercise id and the sequence adds one series
            // feedback, in cursor order.
            this.seriesFeedbacks.add(new SerieFeedback(trainingFeedbackCursor));
        } while (trainingFeedbackCursor.moveToNext());
    }

    /**
     * Gets the exercise JSON object.
     *
     * @return JSON object representing the current exercise feedback.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonExerciseFeedback = new JSONObject();
        JSONArray seriesFeedbacksJson = new JSONArray();

        for (SerieFeedback serieFeedback : this.seriesFeedbacks) {
            seriesFeedbacksJson.put(serieFeedback.toJsonObject());
        }

        // Either put failing makes the whole result null, so callers must handle a null object and
        // not a partly filled one.
        try {
            jsonExerciseFeedback.put(KEY_EXERCISE_ID, this.exerciseId);
            jsonExerciseFeedback.put(KEY_FEEDBACKS, seriesFeedbacksJson);
        } catch (JSONException e) {
            BTLiveLog.error("Error trying to construct ExerciseFeedback json", e);
            jsonExerciseFeedback = null;
        }

        return jsonExerciseFeedback;
    }
}
