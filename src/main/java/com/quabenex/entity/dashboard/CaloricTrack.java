/*
 * Holds three rounded calorie totals, one each for personal-trainer sessions, group classes and a
 * training program, read from a JSON object or from a database row.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import org.json.JSONObject;

public  class CaloricTrack{

    private static final String KEY_PERSONAL = "personal_trainer";
    private static final String KEY_GROUP = "group_class";
    private static final String KEY_TRAINING = "training_program";
    private int personalTrainer;
    private int groupClass;
    private int trainingProgram;

    public CaloricTrack(JSONObject jsonObject){
        // A null object leaves all three totals at 0; a missing key gives NaN from optDouble,
        // which Math.round turns into 0, while 312.6 rounds to 313.
        if (jsonObject != null) {
            this.personalTrainer = (int)Math.round(jsonObject.optDouble(KEY_PERSONAL));
            this.groupClass = (int)Math.round(jsonObject.optDouble(KEY_GROUP));
            this.trainingProgram = (int)Math.round(jsonObject.optDouble(KEY_TRAINING));
        }
    }

    public CaloricTrack(Cursor c){
        // Columns are read as text and must hold whole numbers, since Integer.valueOf throws
        // NumberFormatException on text like "12.5".
        this.groupClass = Integer.valueOf(c.getString(c.getColumnIndex("kcal_group_class")));
        this.personalTrainer = Integer.valueOf(c.getString(c.getColumnIndex("kcal_personal_trainer")));
        this.trainingProgram = Integer.valueOf(c.getString(c.getColumnIndex("kcal_training_prog")));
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
