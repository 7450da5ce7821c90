/*
 * Pairs one day's calorie expenditure with its training time and a date string. A list of these
 * comes from a JSON array. A single one comes from a cursor row, from which CaloricExpenditure and
 * TrainingTime each read their own columns.
 */
package app.tracking;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyTrack {
  private final CaloricExpenditure calories;
  private final TrainingTime workoutTime;
  private final String date;

  public DailyTrack(CaloricExpenditure calories, TrainingTime workoutTime, String date) {
    this.date = date;
    this.calories = calories;
    this.workoutTime = workoutTime;
  }

  /**
   * Returns an empty list, never null, for null or empty input. Elements that are not JSON objects
   * are skipped. A missing "caloric_expenditure" object yields zero totals.
   */
  public static List parseList(JSONArray json) {
    List tracks = new ArrayList();
    if (json != null && json.length() > 0) {
      for (int i = 0; i < json.length(); i++) {
        if (json.opt(i) instanceof JSONObject) {
          JSONObject objectJSON = json.optJSONObject(i);
          String date = objectJSON.optString("date");
          CaloricExpenditure caloricExpenditure =
              new CaloricExpenditure(objectJSON.optJSONObject("caloric_expenditure"));
          TrainingTime trainingTime = new TrainingTime(objectJSON.optJSONObject("workout_time"));
          tracks.add(new DailyTrack(caloricExpenditure, trainingTime, date));
        }
      }
    }
    return tracks;
  }

  public CaloricExpenditure getCalories() {
    return calories;
  }

  public String getDate() {
    return date;
  }

  public TrainingTime getWorkoutTime() {
    return workoutTime;
  }

  /**
   * The cursor must sit on a row that has track_date plus every column the two nested constructors
   * read.
   */
  public DailyTrack(Cursor c) {
    date = c.getString(c.getColumnIndexOrThrow("track_date"));
    calories = new CaloricExpenditure(c);
    workoutTime = new TrainingTime(c);
  }
}
