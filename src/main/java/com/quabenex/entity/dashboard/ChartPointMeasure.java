/*
 * Holds one chart point as a float value and a date string, read from JSON, from a database row or
 * from explicit values.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import org.json.JSONObject;

public class ChartPointMeasure {

    private static final String KEY_VALUE = "value";
    private static final String KEY_DATE = "date";
    private float value;
    private String date;

    public ChartPointMeasure(float value, String date){
        this.value = value;
        this.date = date;
    }

    public ChartPointMeasure(JSONObject jsonObject){
        // A missing value key gives NaN from optDouble, and a missing date gives an empty string.
        this.value = (float) jsonObject.optDouble(KEY_VALUE);
        this.date = jsonObject.optString(KEY_DATE);
    }

    public ChartPointMeasure(Cursor c){
        // The value column is read as text and parsed with Float.parseFloat, which throws
        // NumberFormatException on non-numeric text.
        this.value = Float.parseFloat(c.getString(c.getColumnIndex("value")));
        this.date = c.getString(c.getColumnIndex("record_date"));
    }

    public float getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }
}
