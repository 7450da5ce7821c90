/*
 * Holds three time totals, for personal trainer, group class and training program, read from a
 * JSON object or a cursor row.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import org.json.JSONObject;

public class TimeTrack {

    private static final String KEY_PERSONAL = "personal_trainer";
    private static final String KEY_GROUP = "group_class";
    private static final String KEY_TRAINING = "training_program";

    private int personalTrainer;
    private int groupClass;
    private int trainingProgram;

    public TimeTrack(JSONObject json) {

        // A null object leaves all three totals at 0.
        if (json != null) {
            // Math.round turns NaN, from a missing or non-numeric key, into 0, and rounds halves
            // up: 2.5 becomes 3.
            personalTrainer = (int) Math.round(json.optDouble(KEY_PERSONAL));
            groupClass = (int) Math.round(json.optDouble(KEY_GROUP));
            trainingProgram = (int) Math.round(json.optDouble(KEY_TRAINING));
        }
    }

    public TimeTrack(Cursor cursor) {
        // Unlike the JSON path, a decimal string such as "2.5" is not rounded. It throws
        // NumberFormatException, as does null.
        groupClass = Integer.valueOf(cursor.getString(cursor.getColumnIndex("time_group_class")));
        personalTrainer = Integer.valueOf(cursor.getString(cursor.getColumnIndex("time_personal_trainer")));
        trainingProgram = Integer.valueOf(cursor.getString(cursor.getColumnIndex("time_training_prog")));
    }

    public int getPersonalTrainer() {
        return personalTrainer;
    }

    public int getGroupClass() {
        return groupClass;
    }

    public int getTrainingProgram() {
        return trainingProgram;
    }
}
