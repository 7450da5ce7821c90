/*
 * Holds one exercise's summary (id, environment and program numbers, name, icon URL and muscular
 * group), built from a JSON object, from a database cursor row, or from a Parcel. parseList walks
 * the "exercises" array of a response and builds one instance per object entry through the JSON
 * constructor. That constructor uses the Context only to resolve the icon URL. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.quabenex.entity.dashboard;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.quabenex.infrastructure.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExercisePerformance implements Parcelable {

    private static final String KEY_EXERCISE_ID = "id_exercise";
    private static final String KEY_ENVIROMENT_ID = "id_environment";
    private static final String KEY_PROGRAM_ID = "id_program";
    private static final String KEY_NAME = "name";
    private static final String KEY_ICON = "image";
    private static final String KEY_MUSCULAR_GROUP = "muscular_group";
    private static final String KEY_EXERCISES = "exercises";

    private String exerciseId;
    private int environmentId;
    private int programId;
    private String name;
    private String icon;
    private String muscularGroup;

    public ExercisePerformance(Context context, JSONObject json) {
        exerciseId = json.optString(KEY_EXERCISE_ID);
        // optDouble yields NaN when the key is missing or not numeric, and casting NaN to int
        // gives 0. Fractions are truncated toward zero, so 3.9 becomes 3.
        environmentId = (int) json.optDouble(KEY_ENVIROMENT_ID);
        programId = (int) json.optDouble(KEY_PROGRAM_ID);
        name = json.optString(KEY_NAME);

        // The nested "image" object, or null when it is absent or not an object, is handed to the
        // helper, and its result is stored as the icon.
        icon = Utilities.ExercisePerformanceUtils.getAppropriateRemoteImageUrl(context, json.optJSONObject(KEY_ICON));
        muscularGroup = json.optString(KEY_MUSCULAR_GROUP);
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. The column
     * names differ from the JSON keys. Integer.valueOf throws NumberFormatException when the id
     * columns hold null or non-numeric text.
     */
    public ExercisePerformance(Cursor cursor) {
        exerciseId = cursor.getString(cursor.getColumnIndex("exercise_id"));
        environmentId = Integer.valueOf(cursor.getString(cursor.getColumnIndex("environment_id")));
        programId = Integer.valueOf(cursor.getString(cursor.getColumnIndex("program_id")));
        name = cursor.getString(cursor.getColumnIndex("name"));
        icon = cursor.getString(cursor.getColumnIndex("icon"));
        muscularGroup = cursor.getString(cursor.getColumnIndex("muscular_group"));
    }

    /**
     * Always returns a list, never null: it is empty when json is null or has no "exercises"
     * array. Entries that are not JSON objects, such as numbers, strings or nulls, are skipped, so
     * the list can be shorter than the array.
     */
    public static List<ExercisePerformance> parseList(Context context, JSONObject json) {
        List<ExercisePerformance> exercises = new ArrayList<>();
        if (json != null && json.optJSONArray(KEY_EXERCISES) != null) {
            JSONArray jsonExercises = json.optJSONArray(KEY_EXERCISES);
            for (int i = 0; i < jsonExercises.length(); i++) {
                if (jsonExercises.opt(i) != null && jsonExercises.opt(i) instanceof JSONObject){
                    exercises.add(new ExercisePerformance(context, jsonExercises.optJSONObject(i)));
                }
            }
        }
        return exercises;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public int getEnvironmentId() {
        return environmentId;
    }

    public int getProgramId() {
        return programId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getMuscularGroup() {
        return muscularGroup;
    }

    /**
     * Parcelable
     */

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the private Parcel constructor,
        // because Parcel fields are positional.
        dest.writeString(exerciseId);
        dest.writeInt(environmentId);
        dest.writeInt(programId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(muscularGroup);
    }

    /**
     * Android calls this to rebuild instances from a Parcel, and newArray to allocate typed arrays
     * of them.
     */
    public static final Parcelable.Creator<ExercisePerformance> CREATOR = new Parcelable.Creator<ExercisePerformance>() {
        public ExercisePerformance createFromParcel(Parcel in) {
            return new ExercisePerformance(in);
        }

        public ExercisePerformance[] newArray(int size) {
            return new ExercisePerformance[size];
        }
    };

    private ExercisePerformance(Parcel in) {
        exerciseId = in.readString();
        environmentId = in.readInt();
        programId = in.readInt();
        name = in.readString();
        icon = in.readString();
        muscularGroup = in.readString();
    }
}
