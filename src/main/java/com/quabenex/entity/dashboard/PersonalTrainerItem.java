/*
 * Holds one training category's name with its completed and total exercise counts, read from a
 * JSON object or a cursor row. Instances order themselves by name.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import org.json.JSONObject;

public class PersonalTrainerItem implements Comparable {

    private static final String KEY_NAME = "name";
    private static final String KEY_TOTAL = "exercises_total";
    private static final String KEY_COMPLETED = "exercises_complete";

    private String name;
    private int excercisesTotal;
    private int exercisesCompleted;

    public PersonalTrainerItem(JSONObject json) {
        name = json.optString(KEY_NAME);
        excercisesTotal = json.optInt(KEY_TOTAL);
        exercisesCompleted = json.optInt(KEY_COMPLETED);
    }

    public PersonalTrainerItem(Cursor cursor) {
        // The cursor's "type" column supplies the name, while the JSON path uses the "name" key.
        name = cursor.getString(cursor.getColumnIndex("type"));
        exercisesCompleted = cursor.getInt(cursor.getColumnIndex("completed_exercises"));
        excercisesTotal = cursor.getInt(cursor.getColumnIndex("total_exercises"));
    }

    public int getExcercisesTotal() {
        return excercisesTotal;
    }

    public int getExercisesCompleted() {
        return exercisesCompleted;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(Object another) {
        return this.getName().compareTo(((PersonalTrainerItem)another).getName());
    }
}
