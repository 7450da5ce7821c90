/*
 * Holds an immutable pair of a float value and a date string, built from explicit values, JSON or
 * a cursor row.
 */
package app.tracking;

import android.database.Cursor;

import org.json.JSONObject;

public class DatedValue {
  private final float value;
  private final String date;

 public DatedValue(float value, String date) {
    this.value = value;
    this.date = date;
  }

  public String getDate() {
    return date;
  }

  public float getValue() {
    return value;
  }

  public DatedValue(JSONObject json) {
    // A missing "value" becomes NaN, and a missing "date" becomes an empty string.
    value = (float) json.optDouble("value");
    date = json.optString("date");
  }

  public DatedValue(Cursor c) {
    // The value column is read as text and parsed, so a null or non-numeric value throws.
    value = Float.parseFloat(c.getString(c.getColumnIndexOrThrow("value")));
    date = c.getString(c.getColumnIndexOrThrow("record_date"));
  }
}
