/*
 * Adds a calorie figure, kept as text, to the weekly activity detail fields, parsed from a server
 * week array or read from a database row.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCaloricWeek extends BaseDetailWeekChart {

    private static final String KEY_WEEK = "week";
    private static final String KEY_CALORIC = "calories";
    private String caloric;

    public DetailCaloricWeek(JSONObject jsonObject){
        super(jsonObject);
        this.caloric = jsonObject.optString(KEY_CALORIC);
    }

    /**
     * Reads the base fields from the name, type, track_date and activity_name columns and takes
     * the calories from the value column.
     */
    public DetailCaloricWeek(Cursor c){
        super(c.getString(c.getColumnIndex("name")), c.getInt(c.getColumnIndex("type")), c.getString(c.getColumnIndex("track_date")), c.getString(c.getColumnIndex("activity_name")));
        this.caloric = c.getString(c.getColumnIndex("value"));
    }

    /**
     * Returns null, not an empty list, when week is absent or not an array, so callers must check;
     * an empty array gives an empty list, and non-object elements are skipped.
     */
    public static List<DetailCaloricWeek> parseListOfDetailWeek(JSONObject jsonObject) throws JSONException {
        List<DetailCaloricWeek> list = null;
        JSONArray detailWeekArray = jsonObject.optJSONArray(KEY_WEEK);

        if (detailWeekArray != null){
            list = new ArrayList<>();
            for (int i = 0; i < detailWeekArray.length(); i++){

                if (detailWeekArray.get(i) instanceof JSONObject){
                    JSONObject jsonObjectElement = (JSONObject)detailWeekArray.get(i);
                    DetailCaloricWeek item = new DetailCaloricWeek(jsonObjectElement);

                    list.add(item);
                }

            }
        }

        return list;
    }

    public String getCaloric() {
        return caloric;
    }
}
