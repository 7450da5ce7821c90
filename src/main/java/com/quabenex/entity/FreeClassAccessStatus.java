/*
 * Records whether a free class can be accessed, with its class id and activity, and converts it to
 * and from JSON using the same snake_case keys, so toJsonString output can be read back by either
 * parser.
 */
package com.quabenex.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeClassAccessStatus implements Serializable {

    private static final long serialVersionUID = 8249437942936834916L;

    private static final String KEY_CLASS_ID = "free_class_id";
    private static final String KEY_CAN_ACCESS = "can_access";
    private static final String KEY_ACTIVITY = "activity";

    public boolean canAccess;
    public String classId;
    public String activity;

    public FreeClassAccessStatus() {
    }

    public FreeClassAccessStatus(JSONObject classInformationJson) {
        // A missing key gives false or null instead of the empty string optString would return.
        this.canAccess = classInformationJson.has(KEY_CAN_ACCESS) && classInformationJson.optBoolean(KEY_CAN_ACCESS);
        this.classId = classInformationJson.has(KEY_CLASS_ID) ? classInformationJson.optString(KEY_CLASS_ID) : null;
        this.activity = classInformationJson.has(KEY_ACTIVITY) ? classInformationJson.optString(KEY_ACTIVITY) : null;
    }

    /**
     * Returns null only if JSONException is thrown; a null classId or activity leaves its key out,
     * because org.json removes a key put with null.
     */
    public String toJsonString() {

        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_CAN_ACCESS, this.canAccess);
            object.put(KEY_CLASS_ID, this.classId);
            object.put(KEY_ACTIVITY, this.activity);

            result = object.toString();
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * Same mapping as the JSON constructor, but the get calls throw JSONException on a present
     * value they can't convert instead of falling back.
     */
    public static FreeClassAccessStatus fromJsonOrThrowException(JSONObject classInformationJson) throws JSONException {
        FreeClassAccessStatus freeClassAccessStatus = new FreeClassAccessStatus();
        freeClassAccessStatus.canAccess = classInformationJson.has(KEY_CAN_ACCESS) && classInformationJson.getBoolean(KEY_CAN_ACCESS);
        freeClassAccessStatus.classId = classInformationJson.has(KEY_CLASS_ID) ? classInformationJson.getString(KEY_CLASS_ID) : null;
        freeClassAccessStatus.activity = classInformationJson.has(KEY_ACTIVITY) ? classInformationJson.getString(KEY_ACTIVITY) : null;

        return freeClassAccessStatus;
    }
}
