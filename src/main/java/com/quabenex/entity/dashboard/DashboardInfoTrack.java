/*
 * Pairs a date with calorie and workout-time totals for one day of dashboard tracking, built
 * either from a server JSON array or from a database row. The static parser builds each entry's
 * CaloricTrack and TimeTrack from nested objects. The Cursor constructor hands the same row to
 * both of them instead.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardInfoTrack {

    public static final String KEY_DATA = "data";
    private static final String DATE_KEY = "date";
    private static final String CALORIC_KEY = "caloric_expenditure";
    private static final String TIME_KEY = "workout_time";

    private String date;
    private CaloricTrack caloricTrack;
    private TimeTrack timeTrack;

    public DashboardInfoTrack(CaloricTrack caloricTrack, TimeTrack timeTrack, String date){
        this.date = date;
        this.caloricTrack = caloricTrack;
        this.timeTrack = timeTrack;
    }

    /**
     * Returns an empty list, never null, when the array is null or empty; non-object entries are
     * skipped, and a missing caloric_expenditure object reaches CaloricTrack as null, leaving its
     * totals at 0.
     */
    public static List<DashboardInfoTrack> parseListOfInfoTrack(JSONArray jsonArray){
        List<DashboardInfoTrack> list = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() > 0){
            for (int i = 0; i < jsonArray.length(); i++){

                if (jsonArray.opt(i) instanceof JSONObject){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String date = jsonObject.optString(DATE_KEY);
                    CaloricTrack caloricTrack = new CaloricTrack(jsonObject.optJSONObject(CALORIC_KEY));
                    TimeTrack timeTrack = new TimeTrack(jsonObject.optJSONObject(TIME_KEY));

                    list.add(new DashboardInfoTrack(caloricTrack, timeTrack, date));
                }

            }
        }

        return list;
    }

    /**
     * The cursor must already be positioned on a row; CaloricTrack and TimeTrack read their own
     * columns from that same row.
     */
    public DashboardInfoTrack(Cursor c){
        this.date = c.getString(c.getColumnIndex("track_date"));
        this.caloricTrack = new CaloricTrack(c);
        this.timeTrack = new TimeTrack(c);

    }

    public CaloricTrack getCaloricTrack() {
        return caloricTrack;
    }

    public TimeTrack getTimeTrack() {
        return timeTrack;
    }

    public String getDate() {
        return date;
    }
}
