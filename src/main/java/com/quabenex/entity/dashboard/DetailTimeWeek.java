/*
 * Adds a workout duration, kept as text, to the weekly activity detail fields, parsed from a
 * server week array or read from a database row.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailTimeWeek extends BaseDetailWeekChart {

    private static final String KEY_WEEK = "week";
    private static final String KEY_TIME = "duration";
    private String time;

    public DetailTimeWeek(JSONObject jsonObject){
        super(jsonObject);
        // The duration comes from the duration key; a missing key leaves an empty string.
        this.time = jsonObject.optString(KEY_TIME);
    }

    /**
     * Uses the same columns as DetailCaloricWeek, with the value column holding the duration
     * instead of calories.
     */
    public DetailTimeWeek(Cursor c){
        super(c.getString(c.getColumnIndex("name")), c.getInt(c.getColumnIndex("type")), c.getString(c.getColumnIndex("track_date")), c.getString(c.getColumnIndex("activity_name")));
        this.time = c.getString(c.getColumnIndex("value"));
    }

    /**
     * Returns null when week is absent or not an array and an empty list for an empty array, and
     * skips elements that are not JSON objects.
     */
    public static List<DetailTimeWeek> parseListOfDetailWeek(JSONObject jsonObject) throws JSONException {
        List<DetailTimeWeek> list = null;
        JSONArray detailWeekArray = jsonObject.optJSONArray(KEY_WEEK);

        if (detailWeekArray != null){
            list = new ArrayList<>();
            for (int i = 0; i < detailWeekArray.length(); i++){

                if (detailWeekArray.get(i) instanceof JSONObject){
                    JSONObject jsonObjectElement = (JSONObject)detailWeekArray.get(i);
                    DetailTimeWeek item = new DetailTimeWeek(jsonObjectElement);

                    list.add(item);
                }

            }
        }

        return list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
