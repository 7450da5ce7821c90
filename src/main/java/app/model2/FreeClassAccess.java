/*
 * Carries whether a free class can be accessed, plus the class id and the activity. It is parsed
 * from JSON by a strict static factory or by a lenient constructor, and written back as a JSON
 * string.
 */
package app.model2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeClassAccess implements Serializable {

    public boolean canAccess;

    public String freeClassId;

    public String activity;

    /**
     * Absent keys give false or null. A present can_access value that is neither a boolean nor the
     * text true or false makes getBoolean throw JSONException.
     */
    public static FreeClassAccess fromJson(JSONObject jsonObject) throws JSONException {
        FreeClassAccess obj = new FreeClassAccess();
        obj.canAccess = jsonObject.has("can_access") && jsonObject.getBoolean("can_access");
        obj.freeClassId = jsonObject.has("free_class_id") ? jsonObject.getString("free_class_id") : null;
        obj.activity = jsonObject.has("activity") ? jsonObject.getString("activity") : null;
        return obj;
    }

    public FreeClassAccess() {
    }

    /**
     * Same keys as fromJson, but the opt getters fall back to false or an empty string instead of
     * throwing.
     */
    public FreeClassAccess(JSONObject json) {
        this.canAccess = json.has("can_access") && json.optBoolean("can_access");
        this.freeClassId = json.has("free_class_id") ? json.optString("free_class_id") : null;
        this.activity = json.has("activity") ? json.optString("activity") : null;
    }

    /**
     * JSONObject.put with a null value removes the key, so null ids are left out, and both parsers
     * read them back as null. Returns the text rather than the object, and returns null if put
     * fails.
     */
    public String toJson() {
        try {
            JSONObject root = new JSONObject();
            root.put("can_access", this.canAccess);
            root.put("free_class_id", this.freeClassId);
            root.put("activity", this.activity);
            return root.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
