/*
 * Holds one program goal's image URL, title and description, filled either from a JSON object or
 * from the current row of a database cursor; the no-argument constructor leaves all three fields
 * null.
 */
package com.quabenex.entity;

import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public class ProgramGoal implements Serializable
{
    private static final long serialVersionUID = 567064360674323816L;
    private static final String KEY_IMAGE_URL = "ImageSrc";
    private static final String KEY_TITLE = "Title";
    private static final String KEY_DESCRIPTION = "Description";
    public String imageURL;
    public String title;
    public String description;

    public ProgramGoal()
    {

    }

    public ProgramGoal(JSONObject programGoalJson)
    {
        // Checking has() first keeps an absent key as null, where optString alone would give an
        // empty string.
        this.imageURL = programGoalJson.has(KEY_IMAGE_URL) ? programGoalJson.optString(KEY_IMAGE_URL) : null;
        this.title = programGoalJson.has(KEY_TITLE) ? programGoalJson.optString(KEY_TITLE) : null;
        this.description = programGoalJson.has(KEY_DESCRIPTION) ? programGoalJson.optString(KEY_DESCRIPTION) : null;
    }

    public ProgramGoal(Cursor programGoalCursor)
    {
        // Columns are read by name from the cursor's current row, so the cursor must already be
        // positioned on a row before this constructor runs.
        this.imageURL = programGoalCursor.getString(programGoalCursor.getColumnIndex("image_url"));
        this.title = programGoalCursor.getString(programGoalCursor.getColumnIndex("title"));
        this.description = programGoalCursor.getString(programGoalCursor.getColumnIndex("description"));
    }
}
