/*
 * Describes one piece of equipment through public, mutable fields and selection flags, filled
 * either from a stored row or from a server JSON object. selected holds the working state, and
 * defaultSelected records the state it started with, so later changes can be compared against it.
 */
package app.model2;

import android.database.Cursor;

import java.util.Comparator;

import org.json.JSONObject;

public class Equipment {

    public String equipmentId;

    public String imageUrl;

    public String name;

    public String description;

    public String environment;

    public String keywords;

    public boolean selected = false;

    public boolean defaultSelected = false;

    public boolean selectedByUser;

    public boolean inUseByUser;

    /**
     * Compares names with String.compareTo, which is case-sensitive. Both names must be non-null.
     */
    public static final Comparator<Equipment> BY_NAME = (a, b) -> a.name.compareTo(b.name);

    public Equipment(Cursor cursor) {
        equipmentId = cursor.getString(cursor.getColumnIndexOrThrow("id_equipment"));
        imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        environment = cursor.getString(cursor.getColumnIndexOrThrow("environment"));
        keywords = cursor.getString(cursor.getColumnIndexOrThrow("keyword_list"));
        // Integer flags: any nonzero value reads as true.
        selected = cursor.getInt(cursor.getColumnIndexOrThrow("selected")) != 0;
        // Here the baseline is the stored selected value, not a separate default column.
        defaultSelected = selected;
        selectedByUser = cursor.getInt(cursor.getColumnIndexOrThrow("selected_by_user")) != 0;
        inUseByUser = cursor.getInt(cursor.getColumnIndexOrThrow("in_use_by_user")) != 0;
    }

    /**
     * The keys are capitalized, unlike the column names. description is not read on this path and
     * stays null.
     */
    public Equipment(JSONObject json) {
        equipmentId = json.optString("EquipmentId");
        imageUrl = json.optString("ImageUrl");
        name = json.optString("Name");
        environment = json.optString("Environment");
        keywords = json.optString("Keywords");
        selected = json.optBoolean("Default");
        defaultSelected = selected;
        selectedByUser = json.optBoolean("SelectedByUser");
        // selected ends up as Default OR SelectedByUser. For example, Default false with
        // SelectedByUser true gives selected true, while defaultSelected stays false.
        if (selectedByUser) {
            selected = selectedByUser;
        }
        inUseByUser = json.optBoolean("InUseByUser");
    }
}
