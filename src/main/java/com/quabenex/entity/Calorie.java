/*
 * Pairs a calorie intensity with a value, both kept as text and read from JSON or a database row.
 */
package com.quabenex.entity;

import android.database.Cursor;

import org.json.JSONObject;

public class Calorie extends BaseEntity {

    public static final String KEY_INTENSITY = "Intensity";
    public static final String KEY_VALUE = "Value";

    public String intensity;
    public String value;

    /**
     * optString turns absent keys into empty strings, while the cursor path keeps whatever is
     * stored, including null.
     */
    public Calorie(JSONObject object) {
        this.intensity = object.optString(KEY_INTENSITY);
        this.value = object.optString(KEY_VALUE);
    }

    public Calorie(Cursor cursor) {
        this.intensity = cursor.getString(cursor.getColumnIndex("intensity"));
        this.value = cursor.getString(cursor.getColumnIndex("value"));
    }

}
