/*
 * Keeps the customer's body measurements in step between the server and the local store.
 * syncMeasures downloads 730 days of measures, clears this customer's local rows, reinserts them
 * per type, writes back the "UserMeasures" area row and answers with loadMeasureMap. addMeasure
 * and deleteMeasure call the server first and change the store only when no error came back.
 * loadMeasureList and loadMeasureMap turn cursor rows into BodyMeasurement objects whose current
 * value is the last row's value, in kg for weight and cm otherwise. Every local query is scoped to
 * the customer id read once in the constructor.
 */
package app.coordinator;

import android.content.Context;
import android.database.Cursor;

import app.data2.LastUpdatesRepository;
import app.data2.TokenCoordinator;
import app.log.ApiUrls;
import app.log.DateUtils2;
import app.log.ErrorResponse;
import app.log.Logger;
import app.log.Result;
import app.model2.AreaUpdate;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import app.tracking.BodyMeasurement;
import app.tracking.BodyMeasurement.MeasurementType;
import app.tracking.DatedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyMeasurementsCoordinator extends BaseCoordinator {

    private final Context context;
    private final LocalStore database;
    private final ApiClient httpClient;
    /**
     * Read once at construction through loadCustomerId; it is -1 when no user tag was stored, and
     * this instance keeps that value even if the tag is set later.
     */
    private final Integer customerId;
    /**
     * Consulted only by loadMeasureMap, to see whether the "UserMeasures" area needs a sync.
     */
    private final LastUpdatesRepository sessionStore;

    public BodyMeasurementsCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.httpClient = new ApiClient(context);
        this.sessionStore = new LastUpdatesRepository(context);
        this.customerId = loadCustomerId(context);
    }

    /**
     * Finds the MeasurementType whose getKey() equals the stored type string by checking the
     * constants one by one. An unknown string gives null, which loadMeasureMap uses to drop the
     * row, and a null name throws NullPointerException.
     */
    private MeasurementType parseBodyPart(String name) {
        if (name.equals(MeasurementType.RIGHT_ARM.getKey())) {
            return MeasurementType.RIGHT_ARM;
        } else if (name.equals(MeasurementType.CHEST.getKey())) {
            return MeasurementType.CHEST;
        } else if (name.equals(MeasurementType.WAIST.getKey())) {
            return MeasurementType.WAIST;
        } else if (name.equals(MeasurementType.RIGHT_THIGH.getKey())) {
            return MeasurementType.RIGHT_THIGH;
        } else if (name.equals(MeasurementType.HIP.getKey())) {
            return MeasurementType.HIP;
        } else if (name.equals(MeasurementType.HEIGHT.getKey())) {
            return MeasurementType.HEIGHT;
        } else if (name.equals(MeasurementType.WEIGHT.getKey())) {
            return MeasurementType.WEIGHT;
        } else if (name.equals(MeasurementType.LEFT_ARM.getKey())) {
            return MeasurementType.LEFT_ARM;
        } else if (name.equals(MeasurementType.LEFT_THIGH.getKey())) {
            return MeasurementType.LEFT_THIGH;
        } else if (name.equals(MeasurementType.RIGHT_LEG.getKey())) {
            return MeasurementType.RIGHT_LEG;
        } else if (name.equals(MeasurementType.LEFT_LEG.getKey())) {
            return MeasurementType.LEFT_LEG;
        }
        return null;
    }

    /**
     * Compares key strings rather than enum identity; only WEIGHT maps to kg, so every other type,
     * HEIGHT included, maps to cm.
     */
    private String unitFor(MeasurementType key) {
        if (MeasurementType.WEIGHT.getKey().equals(key.getKey())) {
            return "kg";
        } else {
            return "cm";
        }
    }
    
    // Delete all measures of the customer from database
    public void deleteAll() {
        String message = "Deleting all chartMeasure in database...";
        Logger.debug("BodyMeasurementsCoordinator", message);
        // Removes this customer's rows only; syncMeasures calls it right before reinserting the
        // downloaded lists.
        database.clearDatedValues(customerId);
    }

    // Delete a specific measure in database
    public void deleteLocal(DatedValue chartMeasure, MeasurementType key) {
        String message = "Deleting chartMeasure in database...";
        Logger.debug("BodyMeasurementsCoordinator", message);
        // Rows are matched by customer, the measure's date string and the type key; deleteMeasure
        // calls this only after the server accepted the DELETE.
        database.deleteDatedValue(customerId, chartMeasure.getDate(), key.getKey());
    }

    // Insert a specific measure in database
    public void insertLocal(DatedValue chartMeasure, MeasurementType key) {
        String message = "Inserting chartMeasure in database...";
        Logger.debug("BodyMeasurementsCoordinator", message);
        database.saveDatedValue(customerId, chartMeasure, key.getKey());
    }

    // Insert or update a specific measure in database
    public void upsertLocal(DatedValue chartMeasure, MeasurementType key) {
        // Builds a one-day window around the measure's date. For a date three days back, days is 3
        // and the window runs from getDaysAgoIso(3) to getDaysAgoIso(2), so any row of this type
        // in it counts as the same day's measure.
        String date = chartMeasure.getDate();
        int days = DateUtils2.daysSince(date);
        String startDate = DateUtils2.getDaysAgoIso(days);
        String endDate = DateUtils2.getDaysAgoIso(days - 1);

        int dataId = -1;
        Cursor cursor = database.getDatedValuesByType(customerId, key.getKey(), startDate, endDate);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row's id is taken; further rows in the same window stay
                // untouched.
                dataId = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        // An existing row is updated in place, so adding a measure twice on one day replaces the
        // value instead of adding a second row.
        if (dataId > -1) {
            // Update
            database.updateDatedValue(dataId, chartMeasure);
        } else {
            // Insert
            insertLocal(chartMeasure, key);
        }
    }

    // Insert measures in database
    public void insertMeasureList(BodyMeasurement chartMeasureList) {
        String message = "Inserting chartMeasureList in database...";
        Logger.debug("BodyMeasurementsCoordinator", message);
        // All values of the list are stored under the list's own type key.
        database.saveDatedValues(customerId, chartMeasureList.getValues(), chartMeasureList.getType().getKey());
    }

    /**
     * Returns null, not an empty object, when no row of this type falls between days ago and
     * tomorrow; ending the window at tomorrow makes today's rows count. Example: rows valued 70.0
     * then 71.5 give a BodyMeasurement holding both values with current value 71.5.
     */
    public BodyMeasurement loadMeasureList(int days, MeasurementType key) {
        BodyMeasurement value = null;

        ArrayList<DatedValue> values = new ArrayList<>();
        String startDate = DateUtils2.getDaysAgoIso(days);
        String endDate = DateUtils2.getDaysAheadIso(1);
        Cursor cursor = database.getDatedValuesByType(customerId, key.getKey(), startDate, endDate);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    DatedValue chartMeasure = new DatedValue(cursor);
                    values.add(chartMeasure);
                    // The BodyMeasurement is built only on the last row, after every row has been
                    // added, with the current value read from that row's value column; a
                    // non-numeric value there throws out of this method.
                    if (cursor.isLast()) {
                        float currentValue = Float.parseFloat(cursor.getString(cursor.getColumnIndexOrThrow("value")));
                        String unit = unitFor(key);
                        value = new BodyMeasurement(key, values, unit, currentValue);
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return value;
    }

    // Load measures from database grouped by type
    public Map loadMeasureMap(int days, boolean hasUpdate) {
        // The result is keyed by each type's string key, while valueMap groups rows by
        // MeasurementType during the scan.
        Map value = new HashMap();
        Map valueMap = new HashMap<MeasurementType, ArrayList<DatedValue>>();

        String startDate = DateUtils2.getDaysAgoIso(days);
        String endDate = DateUtils2.getDaysAheadIso(1);
        Cursor cursor = database.getDatedValues(customerId, startDate, endDate);

        try {
            // An empty window returns an empty map before any sync check is made.
            if (cursor == null || !cursor.moveToFirst()) return value;

            // Check if update is needed
            if (hasUpdate && sessionStore.isSyncNeeded("UserMeasures")) {
                database.clearAllDatedValues();
                return value;
            }

            // Parse cursor
            while (true) {
                MeasurementType key = parseBodyPart(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                // Rows of an unknown type get a null key; their list is built but never put, so
                // they are dropped.
                ArrayList<DatedValue> values = (ArrayList<DatedValue>) valueMap.get(key);
                if (values == null) {
                    values = new ArrayList<>();
                }
                DatedValue chartMeasure = new DatedValue(cursor);
                values.add(chartMeasure);
                if (key != null) valueMap.put(key, values);
                if (!cursor.moveToNext()) {
                    break;
                }
            }

        } finally {
            if (cursor != null) cursor.close();
        }

        for (Iterator it = ((HashMap) valueMap).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pair = (Map.Entry) it.next();
            // The current value is the last element of the type's list, which is the last such row
            // in cursor order.
            float currentValue = ((ArrayList<DatedValue>) pair.getValue()).get((int) (((ArrayList<DatedValue>) pair.getValue()).size() - 1)).getValue();
            String unit = unitFor((MeasurementType) pair.getKey());
            BodyMeasurement chartMeasureList = new BodyMeasurement((MeasurementType) pair.getKey(), ((ArrayList<DatedValue>) pair.getValue()), unit, currentValue);
            value.put(((MeasurementType) pair.getKey()).getKey(), chartMeasureList);
        }

        return value;
    }

    public Result syncMeasures(int days) {
        // The server is always asked for 730 days; the days argument only bounds the local reload
        // at the end.
        String url = ApiUrls.measuresUrl + "?number_of_days=730";
        String appToken = TokenCoordinator.getAppToken(context, httpClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, httpClient);

        ApiRequest request = new ApiRequest(url, "GET", 0, appToken, sessionToken);
        Result cloudResult = httpClient.executeRequest(request, false);
        Result result = new Result();

        ErrorResponse error = cloudResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }

        try {
            org.json.JSONObject json = (org.json.JSONObject) cloudResult.getData();
            Map chartMeasureListMap = BodyMeasurement.parseMeasurements(json);

            // If parsing throws, this delete is never reached and the previous rows stay in place.
            this.deleteAll();

            Iterator it = ((Map<MeasurementType, BodyMeasurement>) chartMeasureListMap).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                this.insertMeasureList((BodyMeasurement) pair.getValue());
            }

            // The first "UserMeasures" area row, if any, is read and written back through
            // saveArea; addMeasure and deleteMeasure repeat the same step after their own changes.
            Cursor cursor = database.getAreas("UserMeasures");
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    AreaUpdate areaUpdate = new AreaUpdate(cursor);
                    database.saveArea(areaUpdate);
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            // Passing false skips the sync check, which could otherwise clear the rows inserted
            // just above.
            Map measuresMap = this.loadMeasureMap(days, false);
            result.setData(measuresMap);

        } catch (Exception e) {
            // Any exception from the cast, parsing or storage turns into ErrorResponse(7002) with
            // no data set.
            String message = "Error on parser: " + "BodyMeasurementsCoordinator";
            Logger.error(message);
            result.setError(new ErrorResponse(7002));
        }


        return result;
    }
    
    // PUT call to add a measure on the server, then store it in database
    public Result addMeasure(DatedValue chartMeasure, MeasurementType key) {

        // The body carries one measure: measureKey is the type's index, value is the measured
        // number, and dateTicksMobile is the measure's date converted to epoch milliseconds.
        JSONObject jsonParamObject = new JSONObject();
        try {
            JSONObject measureObj = new JSONObject();
            measureObj.put("measureKey", key.getIndex());
            measureObj.put("value", chartMeasure.getValue());
            JSONArray measuresArray = new JSONArray();
            measuresArray.put(measureObj);

            jsonParamObject.put("dateTicksMobile", DateUtils2.parseIsoToMillis(chartMeasure.getDate()));
            jsonParamObject.put("measures", measuresArray);
        } catch (JSONException e) {
            Logger.exception("Measure parser error", e);
            // A build failure returns a new Result without sending a request or setting an error.
            return new Result();
        }

        String url = "https://api.example/customer/measures";
        String appToken = TokenCoordinator.getAppToken(context, httpClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, httpClient);

        ApiRequest request = new ApiRequest(url, "PUT", jsonParamObject, 0, appToken, sessionToken);
        Result cloudResult = httpClient.execute(request);
        Result result = new Result.Default();

        ErrorResponse error = cloudResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }

        // Upsert rather than insert, so a second measure of the same type on the same day replaces
        // the stored one.
        this.upsertLocal(chartMeasure, key);

        Cursor cursor = database.getAreas("UserMeasures");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                AreaUpdate areaUpdate = new AreaUpdate(cursor);
                database.saveArea(areaUpdate);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    public Result deleteMeasure(DatedValue chartMeasure, MeasurementType key) {

        int typeIndex = key.getIndex();
        long timestamp = DateUtils2.parseIsoToMillis(chartMeasure.getDate());

        // The path identifies the measure by its type index and its date in epoch milliseconds,
        // the same two values addMeasure sends.
        String url = String.format("https://api.example/customer/measures/%1$s/%2$s", typeIndex, timestamp);
        String appToken = TokenCoordinator.getAppToken(context, httpClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, httpClient);

        ApiRequest request = new ApiRequest(url, "DELETE", 0, appToken, sessionToken);
        Result cloudResult = httpClient.execute(request);
        Result result = new Result.Default();

        ErrorResponse error = cloudResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }

        // The local row is removed only after the server reported no error, so a failed call
        // leaves the store unchanged.
        this.deleteLocal(chartMeasure, key);

        Cursor cursor = database.getAreas("UserMeasures");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                AreaUpdate areaUpdate = new AreaUpdate(cursor);
                database.saveArea(areaUpdate);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }
}
