/*
 * Three per-category training times, taken either from a JSON object with rounding or from the
 * cursor's current row by parsing text columns.
 */
package app.tracking;

import android.database.Cursor;

import org.json.JSONObject;

public class TrainingTime {
    private int groupClass;
    private int personalTrainer;
    private int trainingProgram;

    public TrainingTime(JSONObject jSONObject) {
        if (jSONObject != null) {
            // Math.round rounds half up, so 12.5 becomes 13; a missing key gives NaN, which rounds
            // to 0, and a null object leaves all three at 0.
            this.personalTrainer = (int) Math.round(jSONObject.optDouble("personal_trainer"));
            this.groupClass = (int) Math.round(jSONObject.optDouble("group_class"));
            this.trainingProgram = (int) Math.round(jSONObject.optDouble("training_program"));
        }
    }

    public int getGroupClass() {
        return this.groupClass;
    }

    public int getPersonalTrainer() {
        return this.personalTrainer;
    }

    public int getTrainingProgram() {
        return this.trainingProgram;
    }

    public TrainingTime(Cursor data){


        // Each column is read as text and parsed, so a null or non-numeric value throws
        // NumberFormatException; the cursor is not moved.
        this.groupClass = Integer.valueOf(data.getString(data.getColumnIndexOrThrow("time_group_class")));
        this.personalTrainer = Integer.valueOf(data.getString(data.getColumnIndexOrThrow("time_personal_trainer")));
        this.trainingProgram = Integer.valueOf(data.getString(data.getColumnIndexOrThrow("time_training_prog")));

    }
}
