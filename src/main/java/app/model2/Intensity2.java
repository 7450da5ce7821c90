/*
 * Immutable intensity and value pair read either from the JSON keys "Intensity" and "Value" or
 * from the matching database columns. Both fields are final, so each constructor must set both.
 */
package app.model2;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * Classe de intensidade.
 */
public class Intensity2 extends ModelBase
{

  public final String intensity;
  public final String value;

  public Intensity2(JSONObject jsonObject) {

    intensity = jsonObject.optString("Intensity");
    value = jsonObject.optString("Value");
  }

  public Intensity2(Cursor cursor) {
    intensity = cursor.getString(cursor.getColumnIndexOrThrow("intensity"));
    value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
  }
}
