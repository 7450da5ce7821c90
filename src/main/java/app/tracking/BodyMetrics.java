/*
 * Holds body metrics plus a list of integer codes for measures still to be provided. An instance
 * is built from explicit values, from a JSON response or from a database cursor row. The JSON and
 * cursor paths fill different subsets of fields. Weight and fat can be changed afterwards through
 * setters.
 */
package app.tracking;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BodyMetrics implements Serializable {
  private double bmi;
  private double rcq;
  private double bmr;
  private double weight;
  private double fat;
  private double muscle;
  private double water;
  /**
   * Holds integer codes. The cursor constructor uses 0 for height through 5 for gender, while the
   * JSON constructor keeps the codes as received.
   */
  private List missingMeasures;

  public BodyMetrics(double bmr, double weight, double fat, double muscle, double water, double rcq,
      double bmi, List missingMeasures) {
    this.bmi = bmi;
    this.rcq = rcq;
    this.bmr = bmr;
    this.weight = weight;
    this.fat = fat;
    this.muscle = muscle;
    this.water = water;
    this.missingMeasures = missingMeasures;
  }

  public double getBmi() {
    return bmi;
  }

  public double getBmr() {
    return bmr;
  }

  public double getWeight() {
    return weight;
  }

  public double getWater() {
    return water;
  }

  public List getMissingMeasures() {
    return missingMeasures;
  }

  public double getRcq() {
    return rcq;
  }

  public double getMuscle() {
    return muscle;
  }

  public double getFat() {
    return fat;
  }

  public void setWeight(double weight) {
    this.weight = weight;
  }

  public void setFat(double fat) {
    this.fat = fat;
  }

  /**
   * Only rcq and bmi are read, with the JSON key "imc" feeding bmi. bmr is forced to 0, and
   * weight, fat, muscle and water stay 0. A missing or empty array leaves an empty list.
   */
  public BodyMetrics(JSONObject json) {
    rcq = json.optDouble("rcq", 0.0d);
    bmi = json.optDouble("imc", 0.0d);
    bmr = 0.0d;
    JSONArray notSet = json.optJSONArray("missing_measures");
    missingMeasures = new ArrayList();
    if (notSet == null || notSet.length() <= 0) {
      return;
    }
    for (int i = 0; i < notSet.length(); i++) {
      // Non-integer elements are added as -1 rather than dropped.
      missingMeasures.add(notSet.optInt(i, -1));
    }
  }

  /**
   * Each missing_* column equal to 1 adds its code in a fixed order. A row with missing_weight=1
   * and missing_age=1 gives [1, 4]. Weight, fat, muscle and water stay 0. getColumnIndexOrThrow
   * throws if any named column is absent.
   */
  public BodyMetrics(Cursor c) {
    rcq = c.getDouble(c.getColumnIndexOrThrow("rcq"));
    bmi = c.getDouble(c.getColumnIndexOrThrow("bmi"));
    bmr = c.getDouble(c.getColumnIndexOrThrow("bmr"));

    missingMeasures = new ArrayList();
    if (c.getInt(c.getColumnIndexOrThrow("missing_height")) == 1) {
      missingMeasures.add(new Integer(0));
    }
    if (c.getInt(c.getColumnIndexOrThrow("missing_weight")) == 1) {
      missingMeasures.add(new Integer(1));
    }
    if (c.getInt(c.getColumnIndexOrThrow("missing_waist")) == 1) {
      missingMeasures.add(new Integer(2));
    }
    if (c.getInt(c.getColumnIndexOrThrow("missing_hip")) == 1) {
      missingMeasures.add(new Integer(3));
    }
    if (c.getInt(c.getColumnIndexOrThrow("missing_age")) == 1) {
      missingMeasures.add(new Integer(4));
    }
    if (c.getInt(c.getColumnIndexOrThrow("missing_gender")) == 1) {
      missingMeasures.add(new Integer(5));
    }
  }
}
