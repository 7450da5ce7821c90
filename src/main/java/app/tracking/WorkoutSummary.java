/*
 * Summarizes one exercise's history, either from a JSON object or from the cursor's current row.
 * The JSON path reads the scalar fields first, then fills the latest-record fields and the chart
 * series according to cardioType. cardioType 0 further splits on idMode and hasOverload, while 1,
 * 2 and 3 each read their own keys. Series units come from the Context's string and plural
 * resources. The cursor path reads the scalars straight from columns and builds no series.
 */
package app.tracking;

import com.quabenex.R;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutSummary {

    private final String lastSession;
    private float load;
    private String date;
    private int repetitions;
    private final int seriesQuantity;
    private final int averageFeedback;
    /**
     * 1 when overload applies, else 0; the JSON path only reads it when cardioType or cardio is 0.
     */
    private int hasOverload;
    /**
     * From JSON this is 1 or 0, converted from a boolean; from a cursor it is whatever integer the
     * column holds.
     */
    private final int cardio;
    private final int cardioType;
    private float distance;
    private int duration;
    private int steps;
    /**
     * For cardioType 0, value 1 tracks repetitions and value 2 tracks duration; other values read
     * no record fields and build no series.
     */
    private int idMode;

    /**
     * Filled only by the JSON constructor; the cursor constructor never sets it, so getSeries
     * returns null for cursor-built objects.
     */
    private List<BodyMeasurement> series;

    /**
     * data must be non-null. The opt calls give defaults for missing keys: 0, false, an empty
     * string, or NaN for doubles. mContext is used only to look up unit strings when series are
     * built.
     */
    public WorkoutSummary(JSONObject data, Context mContext) {
        this.series = new ArrayList();
        this.lastSession = data.optString("last_session");
        this.seriesQuantity = data.optInt("series_quantity");
        this.averageFeedback = data.optInt("average_feedback");
        this.cardio =  data.optBoolean("cardio") ? 1 : 0;
        this.cardioType = data.optInt("cardio_type");

        // When cardio is true and cardioType is nonzero, idMode and hasOverload stay 0; for
        // example cardio true with cardioType 2 leaves idMode 0.
        if(cardioType == 0 || cardio == 0){
            this.idMode = data.optInt("id_mode");
            this.hasOverload = data.optBoolean("has_overload") ? 1 : 0;
        }

        // Which record keys are read depends on cardioType; a value outside 0 to 3, or a missing
        // record, leaves date null and the numbers at 0.
        JSONObject record = data.optJSONObject("record");
        if(record != null){
            switch (cardioType){
                case 1:
                    // A missing distance gives NaN, which the cast to float keeps.
                    this.distance = (float) record.optDouble("distance");
                    this.duration = record.optInt("duration");
                    this.date = record.optString("date");
                    break;
                case 2:
                    this.steps = record.optInt("steps");
                    this.duration = record.optInt("duration");
                    this.date = record.optString("date");
                    break;
                case 3:
                    this.repetitions = record.optInt("repetitions");
                    this.date = record.optString("date");
                    break;
                // With overload, load is read together with repetitions or duration; without it,
                // only repetitions or duration is read. Any idMode other than 1 or 2 reads
                // nothing.
                case 0:
                    if(hasOverload == 1){

                        switch (this.idMode){
                            case 1:
                                this.load = (float) record.optDouble("load");
                                this.repetitions = record.optInt("repetitions");
                                this.date = record.optString("date");
                                break;
                            case 2:
                                this.load = (float) record.optDouble("load");
                                this.duration = record.optInt("duration");
                                this.date = record.optString("date");
                                break;
                        }
                    }else{
                        switch (this.idMode){
                            case 1:
                                this.repetitions = record.optInt("repetitions");
                                this.date = record.optString("date");
                                break;
                            case 2:
                                this.duration = record.optInt("duration");
                                this.date = record.optString("date");
                                break;
                        }
                    }

                    break;
            }
        }

        // Series are built only from a non-empty data array; otherwise series stays an empty list.
        JSONArray data_array = data.optJSONArray("data");
        if(data_array != null && data_array.length() > 0){
            // Each case fills its lists in one loop and skips null items in all of them, so the
            // lists stay equal in length and share indices.
            if(cardioType == 0 && hasOverload == 1){

                List<DatedValue> loadValues = new ArrayList<DatedValue>();
                List<DatedValue> rsValues = new ArrayList<DatedValue>();
                List<DatedValue> ovValues = new ArrayList<DatedValue>();

                switch (this.idMode){
                    case 1:
                        // Example: two items with load 40 and 45 give a LOAD series of two points
                        // with their dates.
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject item = data_array.optJSONObject(i);
                            if (item != null) {
                                loadValues.add(new DatedValue((float) item.optDouble("load"), item.optString("date")));
                                rsValues.add(new DatedValue((float) item.optDouble("relative_strength"), item.optString("date")));
                                ovValues.add(new DatedValue((float) item.optDouble("overload_volume"), item.optString("date")));
                            }
                        }

                        // Series are added in the order load, relative strength, overload volume;
                        // getSeries returns them in this order.
                        series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.LOAD, loadValues, mContext.getResources().getString(R.string.kg), 0));
                        series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.RELATIVE_STRENGTH, rsValues, " ", 0));
                        series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.OVERLOAD_VOLUME, ovValues, mContext.getResources().getString(R.string.kg), 0));
                        break;
                    case 2:
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject item = data_array.optJSONObject(i);
                            if (item != null) {
                                loadValues.add(new DatedValue((float) item.optDouble("load"), item.optString("date")));
                                rsValues.add(new DatedValue((float) item.optDouble("relative_strength"), item.optString("date")));
                            }
                        }

                        series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.LOAD, loadValues, mContext.getResources().getString(R.string.kg), 0));
                        series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.RELATIVE_STRENGTH, rsValues, "", 0));
                        break;
                }
            }else if((cardioType == 0 && hasOverload != 1) || (cardioType == 0 && cardio != 1)){

                List<DatedValue> repetitionsValues = new ArrayList<DatedValue>();
                List<DatedValue> durationValues = new ArrayList<DatedValue>();

                switch (this.idMode){
                    case 1:
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject item = data_array.optJSONObject(i);
                            if (item != null) {
                                repetitionsValues.add(new DatedValue((float) item.optDouble("repetitions"), item.optString("date")));
                            }
                        }

                        series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.REPETITION, repetitionsValues, " ", 0));
                        break;
                    case 2:
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject item = data_array.optJSONObject(i);
                            if (item != null) {
                                durationValues.add(new DatedValue((float) item.optDouble("duration"), item.optString("date")));
                            }
                        }

                        // getQuantityString with quantity 2 picks the plural form of the minute
                        // resource for the unit label.
                        series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.DURATION, durationValues, mContext.getResources().getQuantityString(R.plurals.minute, 2), 0));
                        break;
                }
            }

            // cardioType 0 matches none of these branches, so for any cardioType at most one group
            // of series is added.
            if(cardioType == 1){
                List<DatedValue> distanceValues = new ArrayList<DatedValue>();
                List<DatedValue> rhythmValues = new ArrayList<DatedValue>();
                List<DatedValue> speedValues = new ArrayList<DatedValue>();

                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject item = data_array.optJSONObject(i);
                    if(item != null){
                        distanceValues.add(new DatedValue((float) item.optDouble("distance"), item.optString("date")));
                        rhythmValues.add(new DatedValue((float) item.optDouble("rhythm"), item.optString("date")));
                        speedValues.add(new DatedValue((float) item.optDouble("speed"), item.optString("date")));
                    }
                }

                series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.DISTANCE, distanceValues, mContext.getResources().getString(R.string.km), 0));
                series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.RHYTHM, rhythmValues, mContext.getResources().getString(R.string.min_km), 0));
                series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.SPEED, speedValues, mContext.getResources().getString(R.string.km_h), 0));
            }else if(cardioType == 2){
                List<DatedValue> stepsValues = new ArrayList<DatedValue>();
                List<DatedValue> cadenceValues = new ArrayList<DatedValue>();

                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject item = data_array.optJSONObject(i);
                    if(item != null){
                        stepsValues.add(new DatedValue((float) item.optDouble("steps"), item.optString("date")));
                        // The second series is read from the speed key and stored as a SPEED
                        // series with the min per km unit.
                        cadenceValues.add(new DatedValue((float) item.optDouble("speed"), item.optString("date")));
                    }
                }

                series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.STEPS, stepsValues, mContext.getResources().getQuantityString(R.plurals.step, 2), 0));
                series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.SPEED, cadenceValues, mContext.getResources().getString(R.string.min_km), 0));
            }else if(cardioType == 3){
                List<DatedValue> repetitionsValues = new ArrayList<DatedValue>();

                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject item = data_array.optJSONObject(i);
                    if(item != null){
                        repetitionsValues.add(new DatedValue((float) item.optDouble("repetitions"), item.optString("date")));
                    }
                }

                // Repetitions for cardioType 3 use the plural lap resource as their unit, unlike
                // the cardioType 0 repetition series.
                series.add(new BodyMeasurement(BodyMeasurement.MeasurementType.REPETITION, repetitionsValues, mContext.getResources().getQuantityString(R.plurals.lap, 2), 0));
            }
        }
    }

    public int getAverageFeedback() {
        return averageFeedback;
    }

    public int getCardioType() {
        return cardioType;
    }

    public List<BodyMeasurement> getSeries(){
        return series;
    }

    public String getDate() {
        return date;
    }

    public float getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHasOverload() {
        return hasOverload;
    }

    public int getIdMode() {
        return idMode;
    }

    public String getLastSession() {
        return lastSession;
    }

    public float getLoad() {
        return load;
    }

    public int getRepetitions() {
        return repetitions;
    }

    public int getSeriesQuantity() {
        return seriesQuantity;
    }

    public int getSteps() {
        return steps;
    }

    public int getCardio() {
        return cardio;
    }

    /**
     * Reads the cursor's current row without moving it; every named column must exist, or
     * getColumnIndexOrThrow throws IllegalArgumentException. Unlike the JSON path, idMode and
     * hasOverload are read whatever cardio holds, and series is left unset.
     */
    public WorkoutSummary(Cursor data){

        this.lastSession = data.getString(data.getColumnIndexOrThrow("last_session"));
        this.load = data.getFloat(data.getColumnIndexOrThrow("load"));
        this.date = data.getString(data.getColumnIndexOrThrow("date"));
        this.repetitions = data.getInt(data.getColumnIndexOrThrow("repetition"));
        this.seriesQuantity = data.getInt(data.getColumnIndexOrThrow("series_quantity"));
        this.averageFeedback = data.getInt(data.getColumnIndexOrThrow("average_feedback"));

        this.cardio = data.getInt(data.getColumnIndexOrThrow("cardio"));
        this.cardioType = data.getInt(data.getColumnIndexOrThrow("cardio_type"));
        this.distance = data.getFloat(data.getColumnIndexOrThrow("distance"));
        this.duration = data.getInt(data.getColumnIndexOrThrow("duration"));
        this.steps = data.getInt(data.getColumnIndexOrThrow("steps"));

        this.idMode = data.getInt(data.getColumnIndexOrThrow("id_mode"));
        this.hasOverload = data.getInt(data.getColumnIndexOrThrow("has_overload"));
    }
}
