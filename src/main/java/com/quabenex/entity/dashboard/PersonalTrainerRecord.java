/*
 * Holds a personal-trainer level number, the progress within that level, and the list of
 * PersonalTrainerItem entries. The JSON constructor fills all three from one object. The Cursor
 * constructor reads only level and progress from the first row, leaving training null until
 * setTraining supplies it.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalTrainerRecord {

    private static final String KEY_PROGRESS = "current_level_complete";
    private static final String KEY_LEVEL = "level_number";
    private static final String KEY_TRAINING = "training";

    private int levelNumber;
    private int currentProgress;
    private List<PersonalTrainerItem> training;

    public PersonalTrainerRecord(JSONObject json) throws JSONException {
        // A null object is reported as JSONException, so callers already handling parse errors
        // cover this case too.
        if (json == null) throw new JSONException("JSON is null");

        levelNumber = json.optInt(KEY_LEVEL);
        currentProgress = json.optInt(KEY_PROGRESS);

        JSONArray jsonTrainingArray = json.optJSONArray(KEY_TRAINING);
        // Without a "training" array, training stays null rather than an empty list.
        if (jsonTrainingArray != null) {
            List<PersonalTrainerItem> trainingItems = new ArrayList<>();
            for (int i = 0; i < jsonTrainingArray.length(); i++) {
                // getJSONObject throws JSONException when an entry is not an object, which aborts
                // the whole constructor.
                JSONObject jsonTrainingItem = jsonTrainingArray.getJSONObject(i);
                if (jsonTrainingItem != null) {
                    trainingItems.add(new PersonalTrainerItem(jsonTrainingItem));
                }
            }
            training = trainingItems;
        }
    }

    /**
     * Takes ownership of the cursor: it is closed in every case, even when parsing throws, so the
     * caller must not use it afterwards.
     */
    public PersonalTrainerRecord(Cursor cursor) {
        try {
            // An empty cursor makes moveToFirst false, so level and progress stay 0. Non-numeric
            // or null text makes Integer.valueOf throw NumberFormatException, which still passes
            // through the finally block.
            if (cursor != null && cursor.moveToFirst()) {
                levelNumber = Integer.valueOf(cursor.getString(cursor.getColumnIndex("level_number")));
                currentProgress = Integer.valueOf(cursor.getString(cursor.getColumnIndex("progress")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public List<PersonalTrainerItem> getTraining() {
        return training;
    }

    public void setTraining(List<PersonalTrainerItem> training) {
        this.training = training;
    }
}
