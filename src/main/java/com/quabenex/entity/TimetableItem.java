/*
 * Parses a timetable entry from JSON: an activity name plus a list of presenters, each with the
 * days of the week they appear on, as integers. Equality and hashing use only the activity name,
 * so two entries compare equal whatever their presenter lists hold.
 */
package com.quabenex.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimetableItem {

    public static final String KEY_ACTIVITY_NAME = "activity_name";
    public static final String KEY_TEACHERS = "presenters";

    public String activityName;
    public List<TimetableTeacherItem> teacherItems = new ArrayList<>();

    public TimetableItem() {
    }

    public TimetableItem(String activityName) {
        this.activityName = activityName;
    }

    public TimetableItem(JSONObject obj) {
        // optString yields an empty string when the key is absent, so this constructor never
        // leaves activityName null. A missing presenters array leaves teacherItems empty.
        this.activityName = obj.optString(KEY_ACTIVITY_NAME);

        JSONArray teachers = obj.optJSONArray(KEY_TEACHERS);

        if (teachers != null) {
            for (int i = 0; i < teachers.length(); i++) {
                JSONObject teacher = teachers.optJSONObject(i);
                this.teacherItems.add(new TimetableTeacherItem(teacher));
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimetableItem that = (TimetableItem) o;

        // Two items named "Yoga" with different presenters are equal. hashCode keeps the same rule
        // and maps a null name to 0.
        return activityName != null ? activityName.equals(that.activityName) : that.activityName == null;
    }

    @Override
    public int hashCode() {
        return activityName != null ? activityName.hashCode() : 0;
    }

    public static class TimetableTeacherItem {

        public static final String KEY_TEACHER_NAME = "presenter_fullName";
        public static final String KEY_DAYS_OF_WEEK = "days_of_week";

        public TimetableTeacherItem() {
        }

        public TimetableTeacherItem(JSONObject obj) {
            this.teacher = obj.optString(KEY_TEACHER_NAME);

            JSONArray jsonArray = obj.optJSONArray(KEY_DAYS_OF_WEEK);

            if (jsonArray != null) {
                // The array keeps the JSON order. For example, [1, 3, 5] gives days {1, 3, 5}.
                // Non-numeric entries become 0, and days stays null when the key is absent.
                this.days = new int[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    this.days[i] = jsonArray.optInt(i);
                }
            }
        }

        public String teacher;
        public int[] days;
    }
}
