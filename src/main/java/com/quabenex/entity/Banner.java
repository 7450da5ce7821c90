/*
 * Describes a promotional banner and the action it opens, built from server JSON or a database
 * row. From JSON, missing or null text fields become empty strings, and a missing action object
 * sets actionId and type to NONE. Both constructors set resourceId to -1.
 */
package com.quabenex.entity;

import android.database.Cursor;

import org.json.JSONObject;

public class Banner {

    public static final String KEY_BANNERS_RESPONSE = "banners";

    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_ACTION = "action";

    public static final String KEY_ACTION_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_FIRST_TITLE = "first_title";
    public static final String KEY_SECOND_TITLE = "second_title";
    public static final String KEY_SUBTITLE = "subtitle";


    /**
     * PERFORMANCE and MY_PROFILE share the value 3 and PROGRESS equals PTO, so comparisons against
     * these constants cannot tell those pairs apart.
     */
    public  static final int PTO = 0;
    public static final int IMC_RCQ = 1;
    public static final int MEASURES = 2;
    public static final int PERFORMANCE = 3;
    public static final int MY_PROFILE = 3;
    public static final int VIDEO = 4;

    public static final int PROGRESS = PTO;

    /**
     * NONE marks a banner with no action object, or an action whose type is missing.
     */
    public static final int NONE = -1;
    public static final int GROUP_CLASS = 1;
    public static final int EXTERNAL_LINK = 2;

    public int id;
    public String imageUrl;

    public int actionId;
    public int type;
    public String name;
    public String description;

    public String firstTitle;
    public String secondTitle;
    public String subtitle;

    public int resourceId;


    public Banner() {

    }

    public Banner(JSONObject object) {
        this.id = object.optInt(KEY_ID);

        this.imageUrl = object.isNull(KEY_IMAGE_URL) ? "" : object.optString(KEY_IMAGE_URL);

        JSONObject actionObject = object.optJSONObject(KEY_ACTION);
        if (actionObject != null) {
            this.actionId = actionObject.optInt(KEY_ACTION_ID);
            // optInt with a fallback gives NONE rather than 0 when the type is missing or not
            // numeric.
            this.type = actionObject.optInt(KEY_TYPE, NONE);
            this.name = actionObject.isNull(KEY_NAME) ? "" : actionObject.optString(KEY_NAME);
            // Unlike name, description keeps optString's own result, which is an empty string when
            // the key is absent.
            this.description = actionObject.optString(KEY_DESCRIPTION);
        } else {
            // Without an action, name and description are left null, not empty.
            this.actionId = NONE;
            this.type = NONE;
        }

        this.firstTitle = object.isNull(KEY_FIRST_TITLE) ? "" : object.optString(KEY_FIRST_TITLE);
        this.secondTitle = object.isNull(KEY_SECOND_TITLE) ? "" : object.optString(KEY_SECOND_TITLE);
        this.subtitle = object.isNull(KEY_SUBTITLE) ? "" : object.optString(KEY_SUBTITLE);

        this.resourceId = -1;
    }

    /**
     * Column names reuse the JSON key constants except action_id; values are taken as stored, so
     * text fields can be null here even though the JSON path turns them into empty strings.
     */
    public Banner(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
        this.imageUrl = cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL));
        this.actionId = cursor.getInt(cursor.getColumnIndex("action_id"));
        this.type = cursor.getInt(cursor.getColumnIndex(KEY_TYPE));
        this.name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
        this.description = cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION));
        this.firstTitle = cursor.getString(cursor.getColumnIndex(KEY_FIRST_TITLE));
        this.secondTitle = cursor.getString(cursor.getColumnIndex(KEY_SECOND_TITLE));
        this.subtitle = cursor.getString(cursor.getColumnIndex(KEY_SUBTITLE));
        this.resourceId = -1;
    }

}
