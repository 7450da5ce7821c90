/*
 * Holds whole-number kilocalorie totals for three kinds of activity, read either from a JSON
 * object or from a cursor row.
 */
package app.tracking;

import android.database.Cursor;

import org.json.JSONObject;

public class CaloricExpenditure {
  private int personalTrainerKcal;
  private int groupClassKcal;
  private int trainingProgramKcal;

 /**
  * A null object leaves all three totals at 0. optDouble yields NaN for a missing key, and
  * Math.round(NaN) is 0, so absent fields also become 0. A present value is rounded, so 152.5
  * becomes 153.
  */
 public CaloricExpenditure(JSONObject json) {
    if (json != null) {
      personalTrainerKcal = (int) Math.round(json.optDouble("personal_trainer"));
      groupClassKcal = (int) Math.round(json.optDouble("group_class"));
      trainingProgramKcal = (int) Math.round(json.optDouble("training_program"));
    }
  }

  public int getGroupClassKcal() {
    return groupClassKcal;
  }

  public int getPersonalTrainerKcal() {
    return personalTrainerKcal;
  }

  public int getTrainingProgramKcal() {
    return trainingProgramKcal;
  }

 public CaloricExpenditure(Cursor c) {
    // Columns are read as text and parsed, so a null or non-numeric value throws
    // NumberFormatException.
    groupClassKcal = Integer.valueOf(c.getString(c.getColumnIndexOrThrow("kcal_group_class")));
    personalTrainerKcal =
        Integer.valueOf(c.getString(c.getColumnIndexOrThrow("kcal_personal_trainer")));
    trainingProgramKcal =
        Integer.valueOf(c.getString(c.getColumnIndexOrThrow("kcal_training_prog")));
  }
}
