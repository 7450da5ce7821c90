/*
 * Models one body-measure or training chart series: its ChartType, a list of dated points, a unit
 * and the latest value. parseMapOfChartMeasure reads a server JSON object keyed by ChartType keys
 * and builds one ChartMeasure per body-measure key present. Each of those parses its own
 * current_value and values array into ChartPointMeasure points. The ChartType-only constructor
 * builds a placeholder with no points and is the only path that marks isEmpty true. Two
 * constructors share the same unit choice: weight charts get kg and every other type gets cm.
 */
package com.quabenex.entity.dashboard;

import com.quabenex.infrastructure.MyDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartMeasure {

    /**
     * Public key names for measure records; the parsing in this class reads only current_value and
     * values.
     */
    public static final String KEY_MEASURES_KEY = "MeasureKey";
    public static final String KEY_DATE = "Date";
    public static final String KEY_VALUE = "Value";
    public static final String KEY_USER_MEASURE = "Measures";
    public static final String KEY_DATE_TICK_MOBILE = "DateTicksMobile";
    public static final String KEY_UPDATE_DATE_MOBILE = "UpdateDateTicksMobile";
    public static final String KEY_MEASURE_KEY = "Key";
    public static final String KEY_MEASURE_BY_TYPE = "MeasuresByType";
    private static final String KEY_CURRENT_VALUE = "current_value";
    private static final String KEY_VALUES = "values";
    private ChartType chartType;
    private List<ChartPointMeasure> points;
    private String unit;
    private double currentValue;
    /**
     * True only for instances made by the ChartType-only constructor; the other constructors leave
     * it false even when no points were parsed.
     */
    private boolean isEmpty = false;

    /**
     * Used where a chart type has no data: points start empty and currentValue at 0.0.
     */
    public ChartMeasure(ChartType chartType){
        isEmpty = true;
        this.chartType = chartType;
        this.points = new ArrayList<>();

        if (ChartType.WEIGHT.getKey().equals(chartType.getKey())){
            this.unit = "kg";
        }else{
            this.unit = "cm";
        }


        this.currentValue = 0.0;
    }

    /**
     * The unit is stored with a leading space, so "kg" becomes " kg", unlike the other
     * constructors, which store the bare unit.
     */
    public ChartMeasure(ChartType chartType, ArrayList<ChartPointMeasure> points, String unit, double currentValue){
        this.chartType = chartType;
        this.points = points;
        this.unit = " "+unit;
        this.currentValue = currentValue;
    }

    public ChartMeasure(JSONObject jsonObject, ChartType chartType){
        // An absent current_value yields 0.0, which parseMapOfChartMeasure treats as no height to
        // record.
        this.currentValue = jsonObject.optDouble(KEY_CURRENT_VALUE, 0.0);
        this.chartType = chartType;
        JSONArray jsonValuesArray = jsonObject.optJSONArray(KEY_VALUES);
        List<ChartPointMeasure> values = new ArrayList<>();

        if (jsonValuesArray != null){
            for (int i = 0; i < jsonValuesArray.length(); i++){
                // Non-object entries in values are skipped, so the points list can be shorter than
                // the array; a missing values array yields an empty list.
                if (jsonValuesArray.opt(i) instanceof JSONObject) {
                    values.add(new ChartPointMeasure((JSONObject) jsonValuesArray.opt(i)));
                }
            }
        }

        this.points = values;

        if (ChartType.WEIGHT.getKey().equals(chartType.getKey())){
            this.unit = "kg";
        }else{
            this.unit = "cm";
        }


    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Checks eleven body-measure keys (weight, chest, waist, both arms, both legs, both thighs,
     * hip, then height) and adds an entry only when the value under a key is a JSON object. Absent
     * keys or other value kinds are left out of the map, and the types from LOAD onward are never
     * read here. The map is keyed by ChartType key, so map.get(ChartType.HIP.getKey()) returns the
     * hip series or null.
     */
    public static Map<String, ChartMeasure> parseMapOfChartMeasure(JSONObject jsonObject){
        Map<String, ChartMeasure> map = new HashMap<>();

        if (jsonObject.opt(ChartType.WEIGHT.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.WEIGHT.getKey()), ChartType.WEIGHT);
            map.put(ChartType.WEIGHT.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.CHEST.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.CHEST.getKey()), ChartType.CHEST);
            map.put(ChartType.CHEST.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.WAIST.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.WAIST.getKey()), ChartType.WAIST);
            map.put(ChartType.WAIST.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.RIGHT_ARM.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.RIGHT_ARM.getKey()), ChartType.RIGHT_ARM);
            map.put(ChartType.RIGHT_ARM.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.LEFT_ARM.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.LEFT_ARM.getKey()), ChartType.LEFT_ARM);
            map.put(ChartType.LEFT_ARM.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.RIGHT_LEG.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.RIGHT_LEG.getKey()), ChartType.RIGHT_LEG);
            map.put(ChartType.RIGHT_LEG.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.LEFT_LEG.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.LEFT_LEG.getKey()), ChartType.LEFT_LEG);
            map.put(ChartType.LEFT_LEG.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.RIGHT_THIGH.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.RIGHT_THIGH.getKey()), ChartType.RIGHT_THIGH);
            map.put(ChartType.RIGHT_THIGH.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.LEFT_THIGH.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.LEFT_THIGH.getKey()), ChartType.LEFT_THIGH);
            map.put(ChartType.LEFT_THIGH.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.HIP.getKey()) instanceof JSONObject){
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.HIP.getKey()), ChartType.HIP);
            map.put(ChartType.HIP.getKey(), chartMeasure);
        }

        if (jsonObject.opt(ChartType.HEIGHT.getKey()) instanceof JSONObject){
            // For height, a current_value of 175.5 replaces any parsed values with one point of
            // 175.5f dated with the current time via MyDateUtils.stringFromDashboardDate; a value
            // of 0.0 or less keeps the parsed points unchanged.
            ChartMeasure chartMeasure = new ChartMeasure(jsonObject.optJSONObject(ChartType.HEIGHT.getKey()), ChartType.HEIGHT);

            //solo guardo una punto, con la fecha actual del sistema
            if (chartMeasure.getCurrentValue() > 0.0){
                List<ChartPointMeasure> list = new ArrayList<>();
                list.add(new ChartPointMeasure((float) chartMeasure.getCurrentValue(), MyDateUtils.stringFromDashboardDate(new Date())));
                chartMeasure.setPoints(list);
            }

            map.put(ChartType.HEIGHT.getKey(), chartMeasure);
        }

        return map;
    }

    /**
     * Replaces the list reference outright; parseMapOfChartMeasure uses it to swap in the single
     * height point.
     */
    public void setPoints(List<ChartPointMeasure> points) {
        this.points = points;
    }

    public String getUnit() {
        return unit;
    }

    public ChartType getChartType() {
        return chartType;
    }

    public List<ChartPointMeasure> getPoints() {
        return points;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * Each constant pairs the JSON key for its series with a position number; the keys are what
     * parseMapOfChartMeasure reads and what its returned map uses.
     */
    public enum ChartType{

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
        private final int position;

        ChartType(String key, int position) {
            this.position = position;
            this.key = key;
        }

        public String getKey(){
            return key;
        }

        public int getPosition(){
            return position;
        }

    }
}
