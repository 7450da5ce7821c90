/*
 * Holds an area and its last-update value, filled either from a JSON object or from a database row
 * with "area" and "last_update" columns.
 */
package app.model2;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public class AreaUpdate implements Serializable {
    public String area;
    public String lastUpdate;

    public AreaUpdate(JSONObject jsonObject) {
        // The has() check makes a missing key null instead of the empty string optString would
        // return.
        this.area = jsonObject.has("area") ? jsonObject.optString("area") : null;
        this.lastUpdate = jsonObject.has("lastUpdateTicksMobile") ? jsonObject.optString("lastUpdateTicksMobile") : null;
    }

    public AreaUpdate(Cursor cursor) {
        this.area = cursor.getString(cursor.getColumnIndexOrThrow("area"));
        this.lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
    }
}
