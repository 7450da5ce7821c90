/*
 * Builds one routine either from a server JSON object or from the current row of a
 * training_routines cursor. Both constructors copy trainingRoutineId into routineId and
 * environmentId. Only the JSON constructor reads current and fills the exercise and intensity
 * lists. When built from a cursor, current stays false and those lists stay null.
 */
package app.model2;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One installment (routine) of a training program: what the server sends in "Installments" and
 * what the local training_routines table keeps. Mirrors the older code's Installment.
 */
public class EnvironmentConfig extends ModelBase {
    /**
     * Kept as text from both sources, so ids are compared as strings.
     */
    public String id;
    public String description;
    public boolean trainingOfTheDay;
    public String trainingRoutineId;
    /** The routine id the feedback refers to; the same value as trainingRoutineId. */
    public String routineId;
    /** The key of this routine's intensities and day exercises in the local store. */
    public String environmentId;
    public String duration;
    public String name;
    public String finishedTraining;
    public String totalTraining;
    public int totalExercises;
    public boolean current;
    public List<Exercise2> exercises;
    public List<Intensity2> intensities;
    /**
     * Neither constructor here fills schedules or trainings, so they start null.
     */
    public List schedules;
    public List trainings;

    public EnvironmentConfig(JSONObject json, Context context) {
        // optString returns "" for a missing key, so these fields are never null when read from
        // JSON.
        this.id = json.optString("InstallmentId");
        this.description = json.optString("InstallmentDescription");
        this.trainingOfTheDay = json.optBoolean("TrainingOfTheDay");
        this.trainingRoutineId = json.optString("TrainingRoutineId");
        this.routineId = trainingRoutineId;
        this.environmentId = trainingRoutineId;
        this.duration = json.optString("InstallmentTime");
        // isNull is true for a missing key or a JSON null, and then a placeholder is used: "-" for
        // the name and total, "0" for finished, 0 for totalExercises.
        this.name = json.isNull("InstallmentName") ? "-" : json.optString("InstallmentName");
        this.finishedTraining = json.isNull("FinishedTraining") ? "0" : json.optString("FinishedTraining");
        this.totalTraining = json.isNull("TotalTraining") ? "-" : json.optString("TotalTraining");
        this.totalExercises = json.isNull("TotalExercises") ? 0 : json.optInt("TotalExercises");
        this.current = json.optBoolean("Current");
        // A list is created only when its array is present, so exercises or intensities can be
        // null. Entries that are not objects are skipped, so a list can be shorter than its array.
        JSONArray exerciseArray = json.optJSONArray("Exercises");
        if (exerciseArray != null) {
            this.exercises = new ArrayList<>();
            for (int i = 0; i < exerciseArray.length(); i++) {
                JSONObject exercise = exerciseArray.optJSONObject(i);
                if (exercise != null) {
                    this.exercises.add(new Exercise2(exercise, context));
                }
            }
        }
        JSONArray intensityArray = json.optJSONArray("Intensities");
        if (intensityArray != null) {
            this.intensities = new ArrayList<>();
            for (int i = 0; i < intensityArray.length(); i++) {
                JSONObject intensity = intensityArray.optJSONObject(i);
                if (intensity != null) {
                    this.intensities.add(new Intensity2(intensity));
                }
            }
        }
    }

    /**
     * Reads the current row of the training_routines table.
     */
    public EnvironmentConfig(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the row has no such column.
        this.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        this.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        // The flag is stored as text. parseBoolean gives true only for "true" in any case, and
        // gives false for null or any other text.
        this.trainingOfTheDay = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_training_of_the_day")));
        this.trainingRoutineId = cursor.getString(cursor.getColumnIndexOrThrow("training_routine_id"));
        this.routineId = trainingRoutineId;
        this.environmentId = trainingRoutineId;
        this.duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.finishedTraining = cursor.getString(cursor.getColumnIndexOrThrow("finished_training"));
        this.totalTraining = cursor.getString(cursor.getColumnIndexOrThrow("total_training"));
        // Ends without reading current, exercises or intensities.
        this.totalExercises = cursor.getInt(cursor.getColumnIndexOrThrow("total_exercises"));
    }
}
