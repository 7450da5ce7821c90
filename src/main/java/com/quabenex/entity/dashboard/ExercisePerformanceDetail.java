/*
 * Parses an exercise's performance detail: last session, series count, average feedback, a
 * personal-record entry and the chart series plotted for it. The JSON constructor first reads
 * cardio, cardioType, idMode and hasOverload. Those values then choose which record fields are
 * filled and which ChartMeasure series are built from the "data" array, and fields a branch skips
 * stay 0 or null. The Cursor constructor reads only the stored scalar fields of the current row
 * and builds no charts.
 */
package com.quabenex.entity.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExercisePerformanceDetail {

    private static final String KEY_LAST_SESSION = "last_session";
    private static final String KEY_LOAD = "load";
    private static final String KEY_DATE = "date";
    private static final String KEY_REPETITION = "repetitions";
    private static final String KEY_SERIES_QUANTITY = "series_quantity";
    private static final String KEY_AVERAGE_FEEDBACK = "average_feedback";
    private static final String KEY_CARDIO = "cardio";
    private static final String KEY_CARDIO_TYPE = "cardio_type";
    private static final String KEY_DISTANCE = "distance";
    private static final String KEY_STEPS = "steps";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_ID_MODE = "id_mode";
    private static final String KEY_HAS_OVERLOAD = "has_overload";
    private static final String KEY_RECORD = "record";
    private static final String KEY_DATA = "data";

    private static final String KEY_OVERLOAD_VOLUME = "overload_volume";
    private static final String KEY_RELATIVE_STRENGTH = "relative_strength";
    private static final String KEY_RHYTHM = "rhythm";
    private static final String KEY_SPEED = "speed";

    private String lastSession;
    //record
    private int load;
    private String date;
    private int repetition;
    //settings
    private int seriesQuantity;
    private int averageFeedback;
    /**
     * Kept as 1 or 0 rather than a boolean so both constructors store the same form. The cursor
     * supplies it as an integer column, and isCardio returns this int.
     */
    private int cardio;
    private int cardioType;
    private int distance;
    private int duration;
    private int steps;
    private int idMode;
    private int hasOverload;

    //chart data
    private List<ChartMeasure> charts;

    public ExercisePerformanceDetail(JSONObject json, Context context) {

        charts = new ArrayList<>();

        lastSession = json.optString(KEY_LAST_SESSION);
        seriesQuantity = json.optInt(KEY_SERIES_QUANTITY);
        averageFeedback = json.optInt(KEY_AVERAGE_FEEDBACK);

        // optBoolean is false when the key is missing, so an absent flag counts as not cardio.
        cardio = json.optBoolean(KEY_CARDIO) ? 1 : 0;
        cardioType = json.optInt(KEY_CARDIO_TYPE);
        // idMode and hasOverload are read only for strength exercises; for other cases they stay
        // 0. The record and chart switches below dispatch on cardioType alone. For example, cardio
        // true with cardioType 1 leaves idMode 0 and runs the distance branches.
        if (cardioType == 0 || cardio == 0) {
            idMode = json.optInt(KEY_ID_MODE);
            hasOverload = json.optBoolean(KEY_HAS_OVERLOAD) ? 1 : 0;
        }

        JSONObject record = json.optJSONObject(KEY_RECORD);
        if (record != null) {
            // Each cardioType fills its own subset of load, repetition, duration, distance, steps
            // and date. Any cardioType other than 0 to 3 leaves all of them at 0 or null.
            switch (cardioType) {
                case 0:
                    // With overload, load is read alongside the mode's main measure. idMode 1
                    // pairs it with repetitions and idMode 2 with duration. Any other idMode fills
                    // nothing, including date.
                    if (hasOverload == 1) {
                        switch (idMode) {
                            case 1:
                                load = record.optInt(KEY_LOAD);
                                repetition = record.optInt(KEY_REPETITION);
                                date = record.optString(KEY_DATE);
                                break;
                            case 2:
                                load = record.optInt(KEY_LOAD);
                                duration = record.optInt(KEY_DURATION);
                                date = record.optString(KEY_DATE);
                                break;
                        }
                    } else {
                        switch (idMode) {
                            case 1:
                                repetition = record.optInt(KEY_REPETITION);
                                date = record.optString(KEY_DATE);
                                break;
                            case 2:
                                duration = record.optInt(KEY_DURATION);
                                date = record.optString(KEY_DATE);
                                break;
                        }
                    }
                    break;
                // cardioType 1 records distance and duration, and cardioType 2 (below) records
                // steps and duration.
                case 1:
                    distance = record.optInt(KEY_DISTANCE);
                    duration = record.optInt(KEY_DURATION);
                    date = record.optString(KEY_DATE);
                    break;
                case 2:
                    steps = record.optInt(KEY_STEPS);
                    duration = record.optInt(KEY_DURATION);
                    date = record.optString(KEY_DATE);
                    break;
                // cardioType 3 records only a repetition count and its date.
                case 3:
                    repetition = record.optInt(KEY_REPETITION);
                    date = record.optString(KEY_DATE);
                    break;
            }
        }


        JSONArray data = json.optJSONArray(KEY_DATA);
        // Charts are built only for a non-empty "data" array. Otherwise charts stays the empty
        // list created at the start, never null, for a JSON-built instance.
        if (data != null && data.length() > 0) {
            //data charts
            switch (cardioType) {
                case 0:
                    // Each object item adds one point per series, pairing the value with the
                    // item's date. (float) of optDouble is NaN when a key is missing, so such a
                    // point carries NaN rather than 0.
                    if (hasOverload == 1) { //Musculação com sobrecarga
                        //Charts: Carga, Força Relativa, Volume/Sobrecarga
                        ArrayList<ChartPointMeasure> loadPoints = new ArrayList<>();
                        ArrayList<ChartPointMeasure> forcePoints = new ArrayList<>();
                        ArrayList<ChartPointMeasure> volumePoints = new ArrayList<>();

                        switch (idMode) {
                            // Builds three series, appended in the order load, relative strength,
                            // overload volume; this is the order getCharts returns them in.
                            // Non-object items are skipped for all three at once, so the series
                            // stay the same length.
                            case 1: //Repetição
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.optJSONObject(i);
                                    if (item != null) {
                                        loadPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_LOAD), item.optString(KEY_DATE)));
                                        forcePoints.add(new ChartPointMeasure((float)item.optDouble(KEY_RELATIVE_STRENGTH), item.optString(KEY_DATE)));
                                        volumePoints.add(new ChartPointMeasure((float)item.optDouble(KEY_OVERLOAD_VOLUME), item.optString(KEY_DATE)));
                                    }
                                }
                                // The unit label comes from string resources. Relative strength
                                // gets a blank label in both modes.
                                charts.add(new ChartMeasure(ChartMeasure.ChartType.LOAD, loadPoints, context.getResources().getString(R.string.weight_unity), 0.0));
                                charts.add(new ChartMeasure(ChartMeasure.ChartType.RELATIVE_STRENGTH, forcePoints, " ", 0.0));
                                charts.add(new ChartMeasure(ChartMeasure.ChartType.OVERLOAD_VOLUME, volumePoints, context.getResources().getString(R.string.weight_unity), 0.0));
                                break;
                            // Duration mode plots only load and relative strength, so volumePoints
                            // is left unused and no volume chart is added.
                            case 2: //Tempo
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.optJSONObject(i);
                                    if (item != null) {
                                        loadPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_LOAD), item.optString(KEY_DATE)));
                                        forcePoints.add(new ChartPointMeasure((float)item.optDouble(KEY_RELATIVE_STRENGTH), item.optString(KEY_DATE)));
                                    }
                                }
                                charts.add(new ChartMeasure(ChartMeasure.ChartType.LOAD, loadPoints, context.getResources().getString(R.string.weight_unity), 0.0));
                                charts.add(new ChartMeasure(ChartMeasure.ChartType.RELATIVE_STRENGTH, forcePoints, "", 0.0));
                                break;
                        }

                    } else { //Musculação sem sobrecarga
                        //Charts: Repetição, Duração
                        ArrayList<ChartPointMeasure> repetitionPoints = new ArrayList<>();
                        ArrayList<ChartPointMeasure> timePoints = new ArrayList<>();
                        switch (idMode) {
                            case 1: //Repetição
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.optJSONObject(i);
                                    if (item != null) {
                                        repetitionPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_REPETITION), item.optString(KEY_DATE)));
                                    }
                                }
                                charts.add(new ChartMeasure(ChartMeasure.ChartType.REPETITION, repetitionPoints, " ", 0.0));
                                break;
                            case 2: //Tempo
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.optJSONObject(i);
                                    if (item != null) {
                                        timePoints.add(new ChartPointMeasure((float)item.optDouble(KEY_DURATION), item.optString(KEY_DATE)));
                                    }
                                }
                                // getQuantityString with quantity 2 picks the locale's plural form
                                // for two. That form is used as the unit label for the whole axis.
                                charts.add(new ChartMeasure(ChartMeasure.ChartType.DURATION, timePoints, context.getResources().getQuantityString(R.plurals.duration_unit, 2), 0.0));
                                break;
                        }


                    }
                    break;

                //Charts: Distância, Ritmo, Velocidade
                case 1: //Passadeira
                    // cardioType 1 builds distance, rhythm and speed series from the same items,
                    // appended in that order.
                    ArrayList<ChartPointMeasure> distancePoints = new ArrayList<>();
                    ArrayList<ChartPointMeasure> rhythmPoints = new ArrayList<>();
                    ArrayList<ChartPointMeasure> speedPoints = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.optJSONObject(i);
                        if (item != null) {
                            distancePoints.add(new ChartPointMeasure((float)item.optDouble(KEY_DISTANCE), item.optString(KEY_DATE)));
                            rhythmPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_RHYTHM), item.optString(KEY_DATE)));
                            speedPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_SPEED), item.optString(KEY_DATE)));
                        }
                    }
                    charts.add(new ChartMeasure(ChartMeasure.ChartType.DISTANCE, distancePoints, context.getResources().getString(R.string.distance_unity), 0.0));
                    charts.add(new ChartMeasure(ChartMeasure.ChartType.RHYTHM, rhythmPoints, context.getResources().getString(R.string.rhythm_unity), 0.0));
                    charts.add(new ChartMeasure(ChartMeasure.ChartType.SPEED, speedPoints, context.getResources().getString(R.string.speed_unity), 0.0));
                    break;

                //Charts: Quantidade de Passos, Velocidade
                case 2: //Eliptico
                    // cardioType 2 builds steps and speed series, labelled with the steps plural
                    // and the speed unit.
                    ArrayList<ChartPointMeasure> stepsPoints = new ArrayList<>();
                    ArrayList<ChartPointMeasure> speedStepPoints = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.optJSONObject(i);
                        if (item != null) {
                            stepsPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_STEPS), item.optString(KEY_DATE)));
                            speedStepPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_SPEED), item.optString(KEY_DATE)));
                        }
                    }
                    charts.add(new ChartMeasure(ChartMeasure.ChartType.STEPS, stepsPoints, context.getResources().getQuantityString(R.plurals.steps_unit, 2), 0.0));
                    charts.add(new ChartMeasure(ChartMeasure.ChartType.SPEED, speedStepPoints, context.getResources().getString(R.string.speed_unity), 0.0));

                    break;

                //Charts: Quantidade de Pulos
                case 3: //Pular Corda
                    // cardioType 3 builds a single repetition series labelled with the jump
                    // plural. This variable is separate from the one in the strength branch
                    // because each lives in its own block scope.
                    ArrayList<ChartPointMeasure> repetitionPoints = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.optJSONObject(i);
                        if (item != null) {
                            repetitionPoints.add(new ChartPointMeasure((float)item.optDouble(KEY_REPETITION), item.optString(KEY_DATE)));
                        }
                    }
                    charts.add(new ChartMeasure(ChartMeasure.ChartType.REPETITION, repetitionPoints, context.getResources().getQuantityString(R.plurals.jump_unit, 2), 0.0));
                    break;
            }
        }


    }


    /**
     * Reads the cursor's current row, which the caller positions. Chart data is not read, so
     * charts stays null and getCharts returns null for instances built here.
     */
    public ExercisePerformanceDetail(Cursor cursor) {

        lastSession = cursor.getString(cursor.getColumnIndex("last_session"));
        load = cursor.getInt(cursor.getColumnIndex("load"));
        date = cursor.getString(cursor.getColumnIndex("date"));
        repetition = cursor.getInt(cursor.getColumnIndex("repetition"));
        seriesQuantity = cursor.getInt(cursor.getColumnIndex("series_quantity"));
        averageFeedback = cursor.getInt(cursor.getColumnIndex("average_feedback"));
        cardio = cursor.getInt(cursor.getColumnIndex("cardio"));
        cardioType = cursor.getInt(cursor.getColumnIndex("cardio_type"));
        distance = cursor.getInt(cursor.getColumnIndex("distance"));
        duration = cursor.getInt(cursor.getColumnIndex("duration"));
        steps = cursor.getInt(cursor.getColumnIndex("steps"));
        idMode = cursor.getInt(cursor.getColumnIndex("id_mode"));
        hasOverload = cursor.getInt(cursor.getColumnIndex("has_overload"));
    }


    public String getLastSession() {
        return lastSession;
    }

    public int getLoad() {
        return load;
    }

    public String getDate() {
        return date;
    }

    public int getRepetition() {
        return repetition;
    }

    public int getSeriesQuantity() {
        return seriesQuantity;
    }

    public int getAverageFeedback() {
        return averageFeedback;
    }

    /**
     * Returns 1 or 0, not a boolean.
     */
    public int isCardio() {
        return cardio;
    }

    public int getCardioType() {
        return cardioType;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getSteps() {
        return steps;
    }

    public int getIdMode() {
        return idMode;
    }

    public int getHasOverload() {
        return hasOverload;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object. It is null for
     * cursor-built instances.
     */
    public List<ChartMeasure> getCharts() {
        return charts;
    }
}
