/*
 * Immutable exercise totals for one named category, read from JSON or from the cursor's current
 * row and ordered by name.
 */
package app.tracking;

import android.database.Cursor;

import org.json.JSONObject;

public class TrainingCategory implements Comparable {
    private final int completedExercises;
    private final String name;
    private final int totalExercises;

    /**
     * optString and optInt give an empty name and zero counts for missing keys.
     */
    public TrainingCategory(JSONObject jSONObject) {
        this.name = jSONObject.optString("name");
        this.totalExercises = jSONObject.optInt("exercises_total");
        this.completedExercises = jSONObject.optInt("exercises_complete");
    }

    public int getTotalExercises() {
        return this.totalExercises;
    }

    public int getCompletedExercises() {
        return this.completedExercises;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Uses String's lexicographic order on names; a non-TrainingCategory argument throws
     * ClassCastException and a null name throws NullPointerException.
     */
    public int compareTo(Object obj) {
        return getName().compareTo(((TrainingCategory) obj).getName());
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first.
     */
    public TrainingCategory(Cursor data){

        this.name = data.getString(data.getColumnIndexOrThrow("type"));
        this.completedExercises = data.getInt(data.getColumnIndexOrThrow("completed_exercises"));
        this.totalExercises = data.getInt(data.getColumnIndexOrThrow("total_exercises"));
    }
}
