/*
 * Describes one piece of equipment, with its name, image, keywords and environment plus selection
 * flags, built from a cursor row, from explicit values or from a JSON object. isSelected is the
 * current selection and isBasicSet records a starting value for it. The cursor and explicit-value
 * constructors set both flags to the same value. The JSON constructor takes isBasicSet from
 * Default and lets SelectedByUser turn isSelected on. COMPARATOR sorts items by name.
 */
package com.quabenex.entity;

import android.database.Cursor;

import java.util.Comparator;

import org.json.JSONObject;

public class Equipment {

    public static final String KEY_ENVIRONMENT = "Environment";
    public static final String KEY_KEYWORDS = "Keywords";
    public static final String KEY_DEFAULT = "Default";
    public static final String KEY_SELECTEDBYUSER = "SelectedByUser";
    public static final String KEY_INUSEBYUSER = "InUseByUser";
    public static final String KEY_EQUIPMENTS = "Equipments";
    public static final String KEY_ENVIRONMENT_ID = "EnvironmentId";
    public static final String KEY_NAME = "Name";
    public static final String KEY_EQUIPMENT_ID = "EquipmentId";
    public static final String KEY_PROGRAM_ID = "ProgramId";
    public static final String KEY_IMAGE_URL = "ImageUrl";

    /**
     * Compares names with String.compareTo, so the ordering is case-sensitive and e1's name must
     * not be null.
     */
    public static final Comparator<Equipment> COMPARATOR = new Comparator<Equipment>() {
        @Override
        public int compare(Equipment e1, Equipment e2) {
            return e1.name.compareTo(e2.name);
        }
    };

    public boolean isSelected = false;
    public boolean isBasicSet = false;
    public boolean selectedByUser;
    public boolean inUseByUser;
    public String environment;
    public String name;
    public String id;
    public String description;
    public String imageUrl;
    public String keywords;

    public Equipment() {
    }

    public Equipment(Cursor equipmentCursor) {
        id = equipmentCursor.getString(equipmentCursor.getColumnIndex("id_equipment"));
        imageUrl = equipmentCursor.getString(equipmentCursor.getColumnIndex("image_url"));
        name = equipmentCursor.getString(equipmentCursor.getColumnIndex("name"));
        description = equipmentCursor.getString(equipmentCursor.getColumnIndex("description"));
        environment = equipmentCursor.getString(equipmentCursor.getColumnIndex("environment"));
        keywords = equipmentCursor.getString(equipmentCursor.getColumnIndex("keyword_list"));
        // Integer columns are read as flags, where any nonzero value means true.
        isSelected = equipmentCursor.getInt(equipmentCursor.getColumnIndex("selected")) != 0;
        isBasicSet = isSelected;
        selectedByUser = equipmentCursor.getInt(equipmentCursor.getColumnIndex("selected_by_user")) != 0;
        inUseByUser = equipmentCursor.getInt(equipmentCursor.getColumnIndex("in_use_by_user")) != 0;
    }

    public Equipment(String id, String name, String keywords, String environment, String description, boolean isSelected, String imageUrl, boolean inUseByUser, boolean selectedByUser) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.name = name;
        this.description = description;
        this.environment = environment;
        this.keywords = keywords;
        this.isSelected = isSelected;
        this.isBasicSet = this.isSelected;
        this.inUseByUser = inUseByUser;
        this.selectedByUser = selectedByUser;
    }

    /**
     * description is not read here and stays null.
     */
    public Equipment(JSONObject equipmentJsonObject) {
        id = equipmentJsonObject.optString(KEY_EQUIPMENT_ID);
        imageUrl = equipmentJsonObject.optString(KEY_IMAGE_URL);
        name = equipmentJsonObject.optString(KEY_NAME);
        environment = equipmentJsonObject.optString(KEY_ENVIRONMENT);
        keywords = equipmentJsonObject.optString(KEY_KEYWORDS);
        isBasicSet = equipmentJsonObject.optBoolean(KEY_DEFAULT);
        isSelected = isBasicSet;
        selectedByUser = equipmentJsonObject.optBoolean(KEY_SELECTEDBYUSER);
        // SelectedByUser can only turn the selection on. Example: Default false with
        // SelectedByUser true gives isSelected true and isBasicSet false, while SelectedByUser
        // false keeps isSelected equal to Default.
        if (selectedByUser)
            isSelected = selectedByUser;
        inUseByUser = equipmentJsonObject.optBoolean(KEY_INUSEBYUSER);
    }

}
