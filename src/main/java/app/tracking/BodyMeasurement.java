/*
 * Builds body measurement series from a JSON object keyed by measurement name. The result is a map
 * from each key string to a BodyMeasurement holding a current value, a list of DatedValue points
 * and a unit. Besides the JSON path, an instance can be built from explicit values or as an empty
 * placeholder flagged by isEmpty. The JSON and placeholder constructors choose "kg" for weight and
 * "cm" for every other type. The explicit-value constructor takes whatever unit the caller passes.
 */
package app.tracking;

import app.log.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BodyMeasurement {
  private final MeasurementType type;
  /**
   * This is a raw List, but its elements are DatedValue, as getValues's typed return assumes.
   */
  private List values;
  private String unit;
  private final double currentValue;
  /**
   * Only the placeholder constructor sets this to true.
   */
  private boolean empty = false;

  public BodyMeasurement(MeasurementType type, List values, String unit, double currentValue) {
    this.type = type;
    this.values = values;
    // A space is prepended only in this constructor. Here getUnit returns " kg", while the other
    // constructors return "kg" with no space.
    this.unit = " " + unit;
    this.currentValue = currentValue;
  }

  /**
   * Eleven keys are checked: weight, chest, waist, both arms, both legs, both thighs, hip and
   * height. A key is added only when its value is a JSON object, so a missing key, null or a
   * number leaves it out of the map instead of adding an empty entry. The types from LOAD to
   * DURATION are never parsed here.
   */
  public static Map parseMeasurements(JSONObject json) {
    Map measures = new HashMap();

    // The instanceof check also guarantees that optJSONObject below returns a non-null object for
    // the constructor to read.
    if (json.opt(MeasurementType.WEIGHT.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.WEIGHT.getKey()),
              MeasurementType.WEIGHT);
      measures.put(MeasurementType.WEIGHT.getKey(), measure);
    }
    if (json.opt(MeasurementType.CHEST.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.CHEST.getKey()),
              MeasurementType.CHEST);
      measures.put(MeasurementType.CHEST.getKey(), measure);
    }
    if (json.opt(MeasurementType.WAIST.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.WAIST.getKey()),
              MeasurementType.WAIST);
      measures.put(MeasurementType.WAIST.getKey(), measure);
    }
    if (json.opt(MeasurementType.RIGHT_ARM.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.RIGHT_ARM.getKey()),
              MeasurementType.RIGHT_ARM);
      measures.put(MeasurementType.RIGHT_ARM.getKey(), measure);
    }
    if (json.opt(MeasurementType.LEFT_ARM.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.LEFT_ARM.getKey()),
              MeasurementType.LEFT_ARM);
      measures.put(MeasurementType.LEFT_ARM.getKey(), measure);
    }
    if (json.opt(MeasurementType.RIGHT_LEG.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.RIGHT_LEG.getKey()),
              MeasurementType.RIGHT_LEG);
      measures.put(MeasurementType.RIGHT_LEG.getKey(), measure);
    }
    if (json.opt(MeasurementType.LEFT_LEG.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.LEFT_LEG.getKey()),
              MeasurementType.LEFT_LEG);
      measures.put(MeasurementType.LEFT_LEG.getKey(), measure);
    }
    if (json.opt(MeasurementType.RIGHT_THIGH.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.RIGHT_THIGH.getKey()),
              MeasurementType.RIGHT_THIGH);
      measures.put(MeasurementType.RIGHT_THIGH.getKey(), measure);
    }
    if (json.opt(MeasurementType.LEFT_THIGH.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.LEFT_THIGH.getKey()),
              MeasurementType.LEFT_THIGH);
      measures.put(MeasurementType.LEFT_THIGH.getKey(), measure);
    }
    if (json.opt(MeasurementType.HIP.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.HIP.getKey()),
              MeasurementType.HIP);
      measures.put(MeasurementType.HIP.getKey(), measure);
    }
    // Height's parsed values list is discarded whenever current_value is positive. It is replaced
    // by one point dated now: current_value 175 gives [(175.0, now as an ISO string)]. When
    // current_value is 0 or missing, the parsed list is kept.
    if (json.opt(MeasurementType.HEIGHT.getKey()) instanceof JSONObject) {
      BodyMeasurement measure =
          new BodyMeasurement(json.optJSONObject(MeasurementType.HEIGHT.getKey()),
              MeasurementType.HEIGHT);
      if(measure.getCurrentValue() > 0) {
        List values = new ArrayList();
        // The value is cast to float because DatedValue stores floats, so double precision is lost
        // here.
        values.add(new DatedValue((float) measure.getCurrentValue(), DateUtils2.toIsoString(new Date())));
        measure.setValues(values);
      }
      measures.put(MeasurementType.HEIGHT.getKey(), measure);
    }
    return measures;
  }

  public MeasurementType getType() {
    return type;
  }

  public double getCurrentValue() {
    return currentValue;
  }

  public List<DatedValue> getValues() {
    return values;
  }

  public String getUnit() {
    return unit;
  }

  public boolean isEmpty() {
    return empty;
  }

  public void setValues(List values) {
    this.values = values;
  }

  /**
   * current_value defaults to 0.0 when absent or non-numeric. Entries in "values" that are not
   * JSON objects are skipped. A missing array leaves an empty list, never null.
   */
  public BodyMeasurement(JSONObject json, MeasurementType type) {
    currentValue = json.optDouble("current_value", 0.0d);
    this.type = type;
    JSONArray array = json.optJSONArray("values");
    List values = new ArrayList();
    if (array != null) {
      for (int i = 0; i < array.length(); i++) {
        if (array.opt(i) instanceof JSONObject) {
          values.add(new DatedValue((JSONObject) array.opt(i)));
        }
      }
    }
    this.values = values;
    // The comparison is by key string, which here amounts to checking type == WEIGHT.
    if (MeasurementType.WEIGHT.getKey().equals(type.getKey()))
      unit = "kg";
    else {
      unit = "cm";
    }
  }

  /**
   * Creates a placeholder with an empty list and a zero current value.
   */
  public BodyMeasurement(MeasurementType type) {
    empty = true;
    this.type = type;
    values = new ArrayList();
    if (MeasurementType.WEIGHT.getKey().equals(type.getKey())) {
      unit = "kg";
    } else {
      unit = "cm";
    }
    currentValue = 0d;
  }
  /**
   * Keys are used verbatim as JSON field names in parseMeasurements, so editing a key changes
   * which field is read. The indices run 0 to 19 in declaration order.
   */
  public enum MeasurementType {
    RIGHT_ARM("right_arm", 0),
    CHEST("chest", 1),
    WAIST("waist", 2),
    RIGHT_THIGH("right_thigh", 3),
    HIP("hip", 4),
    HEIGHT("height", 5),
    WEIGHT("weight", 6),
    LEFT_ARM("left_arm", 7),
    LEFT_THIGH("left_thigh", 8),
    RIGHT_LEG("right_leg", 9),
    LEFT_LEG("left_leg", 10),
    LOAD("load", 11),
    OVERLOAD_VOLUME("overload_volume", 12),
    RELATIVE_STRENGTH("relative_strength", 13),
    DISTANCE("distance", 14),
    RHYTHM("rhythm", 15),
    SPEED("speed", 16),
    STEPS("steps", 17),
    REPETITION("repetition", 18),
    DURATION("duaration", 19);

    private final String key;
    private final int index;

    MeasurementType(String key, int index) {
      this.index = index;
      this.key = key;
    }

    public String getKey() {
      return key;
    }

    public int getIndex() {
      return index;
    }

  }
}
