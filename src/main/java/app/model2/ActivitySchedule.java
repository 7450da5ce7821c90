/*
 * Parses an activity name and its presenters from JSON, turning each presenter entry into a
 * Presenter2 with a full name and an int array of weekdays. Equality and hashing use only
 * activityName, so two schedules with the same name but different presenters are equal and land in
 * the same hash bucket.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitySchedule {
  public String activityName;
  public final List presenters = new ArrayList();

  public ActivitySchedule(JSONObject json) {
    this.activityName = json.optString("activity_name");
    // A missing or non-array "presenters" value leaves the list empty.
    JSONArray jsonArray = json.optJSONArray("presenters");
    if (jsonArray != null) {
      for (int i = 0; i < jsonArray.length(); i++) {
        this.presenters.add(new Presenter2(jsonArray.optJSONObject(i)));
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ActivitySchedule that = (ActivitySchedule) o;
    return activityName != null ? activityName.equals(that.activityName) : that.activityName == null;
  }

  @Override
  public int hashCode() {
    return activityName != null ? activityName.hashCode() : 0;
  }

  public static class Presenter2 {
    public int[] daysOfWeek;
    public String fullName;

    public Presenter2(JSONObject json) {
      this.fullName = json.optString("presenter_fullName");
      // If "days_of_week" is absent, daysOfWeek stays null rather than empty. Entries that are not
      // numbers become 0 through optInt.
      JSONArray jDaysOfWeek = json.optJSONArray("days_of_week");
      if (jDaysOfWeek != null) {
        daysOfWeek = new int[jDaysOfWeek.length()];
        for (int i = 0; i < jDaysOfWeek.length(); i++) daysOfWeek[i] = jDaysOfWeek.optInt(i);
      }
    }
  }
}
