/*
 * A training entry of a program, built from server JSON or from a database row. Only the JSON form
 * fills installments, as EnvironmentConfig objects, and the cursor form leaves the list null.
 * changeTraining is read as a JSON boolean in one form and as a string passed to
 * Boolean.parseBoolean in the other.
 */
package app.model2;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramTraining extends ModelBase {
    public boolean changeTraining;
    public String date;
    public String environment;
    public String environmentId;
    public List installments;
    public String name;
    public String numberOfTrainings;
    public String programId;
    public String trainingId;

    public ProgramTraining(JSONObject json, Context context) {
        this.changeTraining = json.optBoolean("ChangeTraining");
        this.date = json.optString("DateTicksMobile");
        this.environment = json.optString("Environment");
        this.environmentId = json.optString("EnvironmentId");
        this.name = json.optString("Name");
        this.numberOfTrainings = json.optString("NumberOfTrainings");
        this.programId = json.optString("ProgramId");
        this.trainingId = json.optString("TrainingId");
        // Without an "Installments" array the list stays null; entries that are not objects are
        // skipped.
        JSONArray jInstall = json.optJSONArray("Installments");
        if (jInstall != null) {
            this.installments = new ArrayList();
            for (int i = 0; i < jInstall.length(); i++) {
                JSONObject jsonEnvironnement = jInstall.optJSONObject(i);
                if (jsonEnvironnement != null) {
                    this.installments.add(new EnvironmentConfig(jsonEnvironnement, context));
                }
            }
        }
    }

    public ProgramTraining(Cursor cursor) {
        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false.
        this.changeTraining = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("change_training")));
        this.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        this.environment = cursor.getString(cursor.getColumnIndexOrThrow("environment"));
        this.environmentId = cursor.getString(cursor.getColumnIndexOrThrow("environment_id"));
        this.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        this.numberOfTrainings = cursor.getString(cursor.getColumnIndexOrThrow("number_of_trainings"));
        this.programId = cursor.getString(cursor.getColumnIndexOrThrow("program_id"));
        // The row's "id" column holds the training id.
        this.trainingId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
    }
}
