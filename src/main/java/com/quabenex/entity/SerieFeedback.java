/*
 * Carries one performed set of an exercise, built either blank and filled field by field or from
 * the current row of a feedback cursor, and turns it into the JSON sent inside a training
 * feedback. toJsonObject fills defaults for an empty load, feedback or cardio value, so even a
 * blank or partly filled instance writes every value key. The one exception is a null serie order,
 * because JSONObject.put drops the key for a null value.
 */
package com.quabenex.entity;

import android.database.Cursor;
import android.text.TextUtils;

import com.quabenex.infrastructure.BTLiveLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SerieFeedback extends BaseEntity implements Serializable {

    private static final long serialVersionUID = -462201290082290266L;

    // JSON keys
    public static final String KEY_SERIE_ORDER = "SerieOrder";
    public static final String KEY_LOAD = "Load";
    public static final String KEY_FEEDBACK = "Feedback";
    public static final String KEY_DURATION_PERFORMED = "DurationPerformed";
    public static final String KEY_REPETITIONS_PERFORMED = "RepetitionsPerformed";
    public static final String KEY_CARDIO_VALUE_PERFORMED = "CardioValuePerformed";

    public String serieOrder;
    public String serieLoad;
    public String feedback;
    public int durationPerformed;
    public int repetitionsPerformed;
    public String cardioPerformed;
    /**
     * The cursor constructor does not read trainingRoutineId, programId or exerciseId, and
     * toJsonObject writes none of these last four fields.
     */
    public String trainingRoutineId;
    public String programId;
    public String exerciseId;
    public String exerciseSequence;

    public SerieFeedback(){
        // Do Nothing
    }

    /**
     * Reads the row the cursor is already on without moving it. Each named column must exist,
     * since getColumnIndex gives -1 for a missing one.
     */
    public SerieFeedback(Cursor trainingFeedbackCursor) {
        serieLoad = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("load"));
        serieOrder = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("serie_sequence"));
        feedback = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("feedback"));
        exerciseSequence = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("exercise_sequence"));
        durationPerformed = trainingFeedbackCursor.getInt(trainingFeedbackCursor.getColumnIndex("duration_performed"));
        repetitionsPerformed = trainingFeedbackCursor.getInt(trainingFeedbackCursor.getColumnIndex("repetitions_performed"));
        cardioPerformed = trainingFeedbackCursor.getString(trainingFeedbackCursor.getColumnIndex("cardio_value_performed"));
    }

    public JSONObject toJsonObject() {
        JSONObject jsonSerieFeedback = new JSONObject();
        try {
            jsonSerieFeedback.put(KEY_SERIE_ORDER, serieOrder);
            // Empty or null values are replaced. For example, a null serieLoad is sent as Load "0"
            // and an empty feedback as Feedback "3". These match the placeholders TrainingFeedback
            // gives to unperformed series.
            jsonSerieFeedback.put(KEY_LOAD, TextUtils.isEmpty(serieLoad) ? "0" : serieLoad);
            jsonSerieFeedback.put(KEY_FEEDBACK, TextUtils.isEmpty(feedback) ? "3" : feedback);
            jsonSerieFeedback.put(KEY_DURATION_PERFORMED, durationPerformed);
            jsonSerieFeedback.put(KEY_REPETITIONS_PERFORMED, repetitionsPerformed);
            jsonSerieFeedback.put(KEY_CARDIO_VALUE_PERFORMED, TextUtils.isEmpty(cardioPerformed) ? "0" : cardioPerformed);
            return jsonSerieFeedback;
        } catch (JSONException e) {
            BTLiveLog.error("Error trying to construct SerieFeedback json", e);
            // When a put fails, callers get null rather than an exception.
            return null;
        }
    }
}
