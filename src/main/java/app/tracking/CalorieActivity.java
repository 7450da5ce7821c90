/*
 * Adds a calorie value, kept as a string, to an ActivityEntry. Instances are built from a JSON
 * object or a cursor row. parseList turns a week's JSON array into a list of them.
 */
package app.tracking;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalorieActivity extends ActivityEntry {
  private final String calories;

  public CalorieActivity(JSONObject json) {
    super(json);
    calories = json.optString("calories");
  }

  /**
   * Returns null rather than an empty list when "week" is absent, so callers must check for null.
   * Elements that are not JSON objects are skipped.
   */
  public static List parseList(JSONObject weekJSON) throws JSONException {
    JSONArray jsonArray = weekJSON.optJSONArray("week");
    if (jsonArray != null) {
      List activities = new ArrayList();
      for (int i = 0; i < jsonArray.length(); i++) {
        if (jsonArray.get(i) instanceof JSONObject) {
          JSONObject activityJSON = (JSONObject) jsonArray.get(i);
          activities.add(new CalorieActivity(activityJSON));
        }
      }
      return activities;
    }
    return null;
  }

  public String getCalories() {
    return calories;
  }

  /**
   * The cursor's track_date column fills the date, and its value column holds the calories.
   * Description stays null because the value constructor is used.
   */
  public CalorieActivity(Cursor cur) {
    super(cur.getString(cur.getColumnIndexOrThrow("name")),
        cur.getInt(cur.getColumnIndexOrThrow("type")), cur
        .getString(cur.getColumnIndexOrThrow("track_date")),
        cur.getString(cur.getColumnIndexOrThrow("activity_name"))
    );
    calories = cur.getString(cur.getColumnIndexOrThrow("value"));
  }
}
