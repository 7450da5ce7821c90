/*
 * Describes one entry of a weekly activity breakdown: a name key, an integer type, a date string
 * and an activity name, filled from JSON or from explicit values passed in by subclasses. The
 * nested Type and Name enums turn the stored type number and name key into Android string resource
 * ids for display. Each falls back to a default when the stored value is unrecognised.
 */
package com.quabenex.entity.dashboard;

import com.quabenex.R;

import org.json.JSONObject;

public class BaseDetailWeekChart {

    private static final String KEY_NAME = "name";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATE = "date";
    private static final String KEY_ACTIVITY_NAME = "activity_name";
    private String name;
    private int type;
    private String date;
    private String activityName;

    public BaseDetailWeekChart(String name, int type, String date, String activityName){
        this.name = name;
        this.type = type;
        this.date = date;
        this.activityName = activityName;
    }

    /**
     * Missing keys yield empty strings and a type of 0 through the org.json opt accessors, and a
     * type of 0 later resolves to the group-class label.
     */
    public BaseDetailWeekChart(JSONObject jsonObject){
        this.name = jsonObject.optString(KEY_NAME);
        this.type = jsonObject.optInt(KEY_TYPE);
        this.date = jsonObject.optString(KEY_DATE);
        this.activityName = jsonObject.optString(KEY_ACTIVITY_NAME);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Each constant pairs a string resource id with the numeric type value stored in the type
     * field.
     */
    public enum Type{

        GROUP_CLASS(R.string.title_activity_charts_detail_group_class, 0),
        PERSONAL_TRAINER(R.string.title_activity_charts_detail_personal, 1);

        private final int stringId;
        private final int index;

        Type(int stringId, int index) {
            this.index = index;
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Matches on literal 0 and 1 rather than getIndex(), so the case labels must be kept in
         * step with the constants' index values; any other number, such as 7 or -1, returns the
         * group-class string id.
         */
        public static int getStringId(int type)
        {
            int returnValue = 0;

            switch (type){
                case 0:
                    returnValue = Type.GROUP_CLASS.getStringId();
                    break;
                case 1:
                    returnValue = Type.PERSONAL_TRAINER.getStringId();
                    break;
                default:
                    returnValue = Type.GROUP_CLASS.getStringId();
                    break;
            }

            return returnValue;
        }
    }

    /**
     * Each constant pairs a display string resource id with the key found in the name field.
     */
    public enum Name{

        WORKOUT_A(R.string.name_chart_detail_workout_a, "A"),
        WORKOUT_B(R.string.name_chart_detail_workout_b, "B"),
        WORKOUT_C(R.string.name_chart_detail_workout_c, "C"),
        ABS(R.string.name_chart_detail_abs, "0"),
        WORKOUT(R.string.name_chart_detail_workout, "1"),
        DANCE(R.string.name_chart_detail_dance, "2"),
        MAT_PILATES(R.string.name_chart_detail_mat_pilates, "3");

        private final int stringId;
        private final String key;

        Name(int stringId, String key) {
            this.key = key;
            this.stringId = stringId;
        }

        public String getKey() {
            return key;
        }

        public int getStringId() {
            return stringId;
        }

        /**
         * Compares case-insensitively, so "b" resolves to WORKOUT_B; a key matching none of the
         * constants, including null since equalsIgnoreCase(null) is false, falls back to WORKOUT's
         * string id, and the initial 0 is never returned.
         */
        public static int getStringId(String key){

            int returnValue = 0;
            if (WORKOUT_A.getKey().equalsIgnoreCase(key)){
                returnValue = WORKOUT_A.getStringId();
            } else if (WORKOUT_B.getKey().equalsIgnoreCase(key)){
                returnValue = WORKOUT_B.getStringId();
            } else if (WORKOUT_C.getKey().equalsIgnoreCase(key)){
                returnValue = WORKOUT_C.getStringId();
            } else if (WORKOUT.getKey().equalsIgnoreCase(key)){
                returnValue = WORKOUT.getStringId();
            } else if (ABS.getKey().equalsIgnoreCase(key)) {
                returnValue = ABS.getStringId();
            } else if (DANCE.getKey().equalsIgnoreCase(key)) {
                returnValue = DANCE.getStringId();
            } else if (MAT_PILATES.getKey().equalsIgnoreCase(key)) {
                returnValue = MAT_PILATES.getStringId();
            }else {
                returnValue = WORKOUT.getStringId();
            }

            return returnValue;
        }

    }

}
