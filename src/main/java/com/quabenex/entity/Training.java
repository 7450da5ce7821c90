/*
 * Describes a training program with its installments, built either from a server JSON object or
 * from a stored database row. The JSON path also builds each Installment with the given Context.
 * The cursor path fills only the scalar fields and leaves installments null.
 */
package com.quabenex.entity;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Training extends BaseEntity {

    public static final String KEY_CHANGE_TRAINING = "ChangeTraining";
    public static final String KEY_DATE = "DateTicksMobile";
    public static final String KEY_ENVIRONMENT = "Environment";
    public static final String KEY_ENVIRONMENT_ID = "EnvironmentId";
    public static final String KEY_INSTALLMENTS = "Installments";
    public static final String KEY_NAME = "Name";
    public static final String KEY_NUMBER_OF_TRAININGS = "NumberOfTrainings";
    public static final String KEY_PROGRAM_ID = "ProgramId";
    public static final String KEY_TRAINING_ID = "TrainingId";
    public static final String KEY_TRAINING_TIME = "TrainingTime";

    public boolean changeTraining;
    public String date;
    public String environment;
    public String environmentId;
    public String name;
    public String numberOfTraining;
    public String programId;
    public String trainingId;
    /**
     * Null unless the JSON constructor saw an Installments array; an empty array gives an empty
     * list.
     */
    public List<Installment> installments;

    public Training(JSONObject trainingJson, Context ctx) {
        // The opt getters never throw. A missing key gives false for changeTraining and an empty
        // string for each text field.
        changeTraining = trainingJson.optBoolean(KEY_CHANGE_TRAINING);
        date = trainingJson.optString(KEY_DATE);
        environment = trainingJson.optString(KEY_ENVIRONMENT);
        environmentId = trainingJson.optString(KEY_ENVIRONMENT_ID);
        name = trainingJson.optString(KEY_NAME);
        numberOfTraining = trainingJson.optString(KEY_NUMBER_OF_TRAININGS);
        programId = trainingJson.optString(KEY_PROGRAM_ID);
        trainingId = trainingJson.optString(KEY_TRAINING_ID);

        // Installments
        JSONArray installmentsJson = trainingJson.optJSONArray(KEY_INSTALLMENTS);
        if (installmentsJson != null) {
            installments = new ArrayList<>();
            for (int i = 0; i < installmentsJson.length(); i++) {
                JSONObject installmentJson = installmentsJson.optJSONObject(i);
                // Null entries are skipped, so the list can be shorter than the JSON array.
                if (installmentJson != null) {
                    installments.add(new Installment(installmentJson, ctx));
                }
            }
        }
    }

    public Training(Cursor trainingCursor) {
        // The column holds text. Boolean.parseBoolean returns true only for "true", ignoring case,
        // so a stored "1" reads as false.
        changeTraining = Boolean.parseBoolean(trainingCursor.getString(trainingCursor.getColumnIndex("change_training")));
        date = trainingCursor.getString(trainingCursor.getColumnIndex("date"));
        environment = trainingCursor.getString(trainingCursor.getColumnIndex("environment"));
        environmentId = trainingCursor.getString(trainingCursor.getColumnIndex("environment_id"));
        name = trainingCursor.getString(trainingCursor.getColumnIndex("name"));
        numberOfTraining = trainingCursor.getString(trainingCursor.getColumnIndex("number_of_trainings"));
        programId = trainingCursor.getString(trainingCursor.getColumnIndex("program_id"));
        // trainingId comes from the id column.
        trainingId = trainingCursor.getString(trainingCursor.getColumnIndex("id"));
    }

    public Training() {
        // Do Nothing
    }
}
