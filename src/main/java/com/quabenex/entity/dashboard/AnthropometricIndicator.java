/*
 * Holds body-measure indicators (rcq, bmi, bmr and raw height, weight, waist and hip) plus a list
 * of integer codes naming which inputs were absent. Instances come from a server JSON object, from
 * a local database row via a Cursor, or from explicit values. Only the explicit constructor fills
 * height, weight, waist and hip, so the other two leave them at 0.0. The NOT_SET constants are the
 * codes that populate the missing-measure list, and callers compare list entries against them.
 */
package com.quabenex.entity.dashboard;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnthropometricIndicator implements Serializable {

    /**
     * Codes 0 to 5 are stored in missingMeasure; the Cursor constructor adds them in this order,
     * so a row flagging waist and gender yields [2, 5].
     */
    public static final int HEIGHT_NOT_SET = 0;
    public static final int WEIGHT_NOT_SET = 1;
    public static final int WAIST_NOT_SET = 2;
    public static final int HIP_NOT_SET = 3;
    public static final int AGE_NOT_SET = 4;
    public static final int GENDER_NOT_SET = 5;
    private static final String KEY_MISSING = "missing_measures";
    private static final String KEY_BMI = "imc";
    private static final String KEY_RCQ = "rcq";
    private double rcq;
    private double bmi;
    private double bmr;
    private double height;
    private double weight;
    private double waist;
    private double hip;
    private List<Integer> missingMeasure;

    /**
     * Arguments run bmr, height, weight, waist, hip, rcq, bmi, which differs from the field order,
     * so positional calls must follow this signature; the list is stored as given, not copied.
     */
    public AnthropometricIndicator(double bmr, double height, double weight, double waist, double hip, double rcq, double bmi, List<Integer> missingMeasure){
        this.bmi = bmi;
        this.rcq = rcq;
        this.bmr = bmr;
        this.height = height;
        this.weight = weight;
        this.waist = waist;
        this.hip = hip;
        this.missingMeasure = missingMeasure;
    }

    public AnthropometricIndicator(JSONObject jsonObject){
        this.rcq = jsonObject.optDouble(KEY_RCQ, 0.0);
        this.bmi = jsonObject.optDouble(KEY_BMI, 0.0);
        // The JSON carries no basal rate, so bmr is fixed at 0.0 here, and the body measures stay
        // at their 0.0 defaults.
        this.bmr =  0.0;

        JSONArray missingMeasure = jsonObject.optJSONArray(KEY_MISSING);

        // Always a non-null list, empty when the key is absent or the array is empty; an entry
        // that cannot be read as an int becomes -1.
        this.missingMeasure = new ArrayList<>();
        if (missingMeasure != null && missingMeasure.length() > 0){
            for (int i = 0; i < missingMeasure.length(); i++) {
                this.missingMeasure.add(missingMeasure.optInt(i, -1));
            }
        }

    }

    public AnthropometricIndicator(Cursor c){
        this.rcq = c.getDouble(c.getColumnIndex("rcq"));
        this.bmi = c.getDouble(c.getColumnIndex("bmi"));
        this.bmr =  c.getDouble(c.getColumnIndex("bmr"));
        this.missingMeasure = new ArrayList<>();
        // Each missing_* column equal to 1 appends its code; any other value, including 0, leaves
        // it out.
        if (c.getInt(c.getColumnIndex("missing_height")) == 1){
            this.missingMeasure.add(new Integer(HEIGHT_NOT_SET));
        }
        if (c.getInt(c.getColumnIndex("missing_weight")) == 1){
            this.missingMeasure.add(new Integer(WEIGHT_NOT_SET));
        }
        if (c.getInt(c.getColumnIndex("missing_waist")) == 1){
            this.missingMeasure.add(new Integer(WAIST_NOT_SET));
        }
        if (c.getInt(c.getColumnIndex("missing_hip")) == 1){
            this.missingMeasure.add(new Integer(HIP_NOT_SET));
        }
        if (c.getInt(c.getColumnIndex("missing_age")) == 1){
            this.missingMeasure.add(new Integer(AGE_NOT_SET));
        }
        if (c.getInt(c.getColumnIndex("missing_gender")) == 1){
            this.missingMeasure.add(new Integer(GENDER_NOT_SET));
        }
    }

    public double getRcq() {
        return rcq;
    }

    public double getBmi() {
        return bmi;
    }

    public double getHeight() {
        return height;
    }

    public double getWeight() {
        return weight;
    }

    public double getWaist() {
        return waist;
    }

    public double getHip() {
        return hip;
    }

    public double getBmr() {
        return bmr;
    }

    public List<Integer> getMissingMeasure() {
        return missingMeasure;
    }

    public void setMissingMeasure(List<Integer> missingMeasure) {
        this.missingMeasure = missingMeasure;
    }

    public void setRcq(double rcq) {
        this.rcq = rcq;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public void setHip(double hip) {
        this.hip = hip;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }
}
