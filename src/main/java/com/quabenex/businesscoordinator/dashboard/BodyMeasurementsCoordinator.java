/*
 * Keeps the user's body measurements in step between the backend and the local database, and
 * builds chart objects from the stored rows. A server read parses the whole response first, then
 * replaces all of the user's stored measures with it, then answers from the database. The
 * single-measure, batch and delete calls post to the backend first and touch local rows only when
 * no error came back. After each successful server change, the stored backend-update record for
 * "UserMeasures" is copied into the local-update record. Reads group cursor rows by ChartType into
 * ChartMeasure objects, each with a unit from getChartUnit.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.businesscoordinator.LastUpdatesCoordinator;
import com.quabenex.entity.LastUpdate;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordinator for body measurements in dashboard page
 */

public class BodyMeasurementsCoordinator extends BaseCoordinator {

    /**
     * Log tag for the debug messages written by the database helper methods.
     */
    private static final String TAG = "BodyMeasurementsCoordinator";

    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final LastUpdatesCoordinator mLastUpdatesCoordinator;

    private final Context mContext;

    /**
     * Read once in the constructor and never reassigned; every database query, insert and delete
     * in this class is scoped to this id.
     */
    private Integer mUserId;

    /**
     * Builds its own backend, database and last-update helpers from the given context, so each
     * coordinator instance holds separate integrator objects.
     */
    public BodyMeasurementsCoordinator(Context context) {
        mContext = context;
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        mBackendIntegrator = new BackendIntegrator(mContext);
        mLastUpdatesCoordinator = new LastUpdatesCoordinator(mContext);

        mUserId = getUserId(mContext);
    }

    /**
     * Retrieve the chart Measures array
     *
     * @return Map key is the ChartMeasure.key
     */
    public OperationResult<Map<String, ChartMeasure>> getMapFromServer(int days) {
        String requestUrl = Utilities.UrlUtils.getUrl(mContext, R.string.service_dashboard_body_measurements);
        requestUrl = requestUrl + "?number_of_days=%1$s";

        String appId = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionId = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(requestUrl, "GET", 0, appId, sessionId);

        List<String> urlParams = new ArrayList<>();
        // Fixed at 730 whatever days is; days only limits the database read done after the local
        // rows have been replaced.
        urlParams.add("730");
        descriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);
        OperationResult<Map<String, ChartMeasure>> result = new OperationResult<>();

        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            try {
                // Parsing runs before the local delete, so a parse failure drops into the catch
                // with error 7002 and leaves the stored measures as they were.
                Map<String, ChartMeasure> response = ChartMeasure.parseMapOfChartMeasure(obj.getResult());

                //Delete all ChartMeasure of the user from local database
                deleteAllUserChartMeasureInDatabase();

                //insert them in database
                for (Map.Entry<String, ChartMeasure> entry : response.entrySet()) {
                    // Each ChartMeasure's points are stored under its own type key for mUserId.
                    insertChartMeasureListInDatabase(entry.getValue());
                }

                // Records the backend's last update for UserMeasures as the latest local update
                // too; nothing is copied when the cursor is null or has no row.
                Cursor lastUserMeasureBackendUpdateCursor = mDatabaseIntegrator.getLastBackendUpdate("UserMeasures");

                if (lastUserMeasureBackendUpdateCursor != null) {
                    try {
                        if (lastUserMeasureBackendUpdateCursor.moveToFirst()) {
                            LastUpdate userMeasureBackendUpdate = new LastUpdate(lastUserMeasureBackendUpdateCursor);
                            mDatabaseIntegrator.insertLastLocalUpdate(userMeasureBackendUpdate);
                        }
                    } finally {
                        // Closed in finally; an exception from LastUpdate or the insert still
                        // reaches the outer catch, so the caller gets 7002 after the rows were
                        // already replaced.
                        lastUserMeasureBackendUpdateCursor.close();
                    }
                }
                //Return the map of ChartMeasure by the last given days
                result.setResult(getMapFromDatabase(days, false));
            } catch (Exception e) {
                // Any exception from parsing, storing or reading back ends here; the result then
                // carries error code 7002 and no value.
                BTLiveLog.error("Error on parser: BodyMeasurementsCoordinator");
                result.setError(new OperationError(7002));
            }
        }

        return result;
    }

    /**
     * Retrieve the chart Measures array
     *
     * @return Map key is the ChartMeasure.key
     */
    public Map<String, ChartMeasure> getMapFromDatabase(int days, boolean fromActivity) {
        // First, use HashMap<ChartMeasure.ChartType, ArrayList<ChartPointMeasure>> to create maps
        final HashMap<ChartMeasure.ChartType, ArrayList<ChartPointMeasure>> pointMap = new HashMap<>();

        //This is the result, return it
        final Map<String, ChartMeasure> measureMap = new HashMap<>();

        //Get database information
        Cursor c = mDatabaseIntegrator.getUserChartMeasureByPeriod(mUserId,
                MyDateUtils.daysBackward(days),
                MyDateUtils.daysForward(1));

        // Rows come from MyDateUtils.daysBackward(days) to daysForward(1); a null or empty cursor
        // leaves both maps empty, so an empty map is returned.
        try {
            if (c != null && c.moveToFirst()) {
                // Delete all measures when a sync is needed; the result stays empty.
                if (fromActivity && mLastUpdatesCoordinator.needSync("UserMeasures")) {
                    // needSync is asked only when fromActivity is true and the period has rows;
                    // deleteAllChartMeasure takes no user id, unlike deleteAllUserChartMeasure.
                    mDatabaseIntegrator.deleteAllChartMeasure();
                } else {
                    // Rows are filed in cursor order, so the last point in each list is the last
                    // row of that type the query returned.
                    do {
                        //Get type for checking index
                        ChartMeasure.ChartType chartType = getChartType(c.getString(c.getColumnIndex("type")));
                        //Get list according to the type
                        ArrayList<ChartPointMeasure> chartPointMeasureList = pointMap.get(chartType);
                        //If list not exist in hash map, initialize it
                        if (chartPointMeasureList != null) {
                            chartPointMeasureList.add(new ChartPointMeasure(c));
                        } else {
                            chartPointMeasureList = new ArrayList<>();
                            chartPointMeasureList.add(new ChartPointMeasure(c));
                        }
                        //Replace added register in point map
                        if (chartType != null) {
                            // A row whose type string matches no ChartType gets a list that is
                            // never stored, so it is dropped; for a known type this stores the
                            // same list again or adds the new one.
                            pointMap.put(chartType, chartPointMeasureList);
                        }
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Now, we have the ArrayList of ChartPointMeasure for create the ChartMeasure object
        for (Map.Entry<ChartMeasure.ChartType, ArrayList<ChartPointMeasure>> entry : pointMap.entrySet()) {
            //Create our ChartMeasure object
            ChartMeasure chartMeasure = new ChartMeasure(entry.getKey(),
                    entry.getValue(),
                    getChartUnit(entry.getKey()),
                    entry.getValue().get(entry.getValue().size() - 1).getValue());

            //Put it in our main map
            measureMap.put(entry.getKey().getKey(), chartMeasure);
        }
        // Each chart's current value is the value of the last point in its list and its key is
        // ChartType.getKey(); for example three WEIGHT rows give one entry with unit kg and the
        // third row's value.
        return measureMap;
    }

    /**
     * Retrieve the chart measure of a single type
     *
     * @return The ChartMeasure, or null if there are no points
     */
    public ChartMeasure getChartMeasureFromDatabase(int days, ChartMeasure.ChartType chartType) {

        // Collects every row of the type in the period; this same list object is handed to the
        // ChartMeasure built at the last row.
        final ArrayList<ChartPointMeasure> chartPointMeasureList = new ArrayList<>();
        // Stays null when the cursor is null or has no rows.
        ChartMeasure chartMeasure = null;

        //Get database information
        Cursor c = mDatabaseIntegrator.getUserChartMeasureByTypeAndPeriod(mUserId,
                chartType.getKey(),
                MyDateUtils.daysBackward(days),
                MyDateUtils.daysForward(1));

        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        chartPointMeasureList.add(new ChartPointMeasure(c));

                        // Create the ChartMeasure object with last register
                        if (c.isLast()) {
                            // Current value is parsed from the last row's value column; a
                            // non-numeric string throws NumberFormatException out of the method,
                            // after the cursor is closed.
                            Float currentValue = Float.parseFloat(c.getString(c.getColumnIndex("value")));

                            String unit = getChartUnit(chartType);

                            //Create our ChartMeasure object
                            chartMeasure = new ChartMeasure(chartType, chartPointMeasureList, unit, currentValue);
                        }
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return chartMeasure;
    }


    /**
     * @param chartPointMeasure The Measure
     * @param chartType         The measure type
     * @return If the operation success
     */
    public OperationResult<String> deleteChartMeasureInServer(ChartPointMeasure chartPointMeasure, ChartMeasure.ChartType chartType) {
        JSONObject params = new JSONObject();
        try {
            // The backend gets the type's position as MeasureKey, while local rows use getKey.
            params.put("MeasureKey", chartType.getPosition());
            params.put("DateTicksMobile", MyDateUtils.tickFromDateString(chartPointMeasure.getDate()));
        } catch (JSONException e) {
            BTLiveLog.error("Measure parser error", e);
            // On a JSON failure no request is sent, and the returned result has neither value nor
            // error set.
            return new OperationResult<>();
        }

        String requestUrl = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_measure_delete);

        String appId = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionId = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(requestUrl, "POST", params, 0, appId, sessionId);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<String> result = new OperationResult<>();

        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            //delete it in database
            deleteUserChartMeasureInDatabase(chartPointMeasure, chartType);

            // Reached only after the backend accepted the delete and the local row for that user,
            // date and type key was removed; the backend update record is then mirrored as the
            // local one.
            Cursor lastUserMeasureBackendUpdateCursor = mDatabaseIntegrator.getLastBackendUpdate("UserMeasures");

            if (lastUserMeasureBackendUpdateCursor != null) {
                try {
                    if (lastUserMeasureBackendUpdateCursor.moveToFirst()) {
                        LastUpdate userMeasureBackendUpdate = new LastUpdate(lastUserMeasureBackendUpdateCursor);
                        mDatabaseIntegrator.insertLastLocalUpdate(userMeasureBackendUpdate);
                    }
                } finally {
                    lastUserMeasureBackendUpdateCursor.close();
                }
            }
        }
        // On success no value is set; callers can only check that no error is present.
        return result;
    }

    /**
     * @param chartPointMeasure The Measure
     * @param chartType         The measure type
     * @return If the operation success
     */
    public OperationResult<String> insertChartMeasureInServer(ChartPointMeasure chartPointMeasure, ChartMeasure.ChartType chartType) {
        // Body holds one DateTicksMobile and a Measures array with a single MeasureKey/Value
        // entry, the same shape the batch insert sends with more entries.
        JSONObject params = new JSONObject();
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("MeasureKey", chartType.getPosition());
            reqObj.put("Value", chartPointMeasure.getValue());

            JSONArray measureArray = new JSONArray();
            measureArray.put(reqObj);

            params.put("DateTicksMobile", MyDateUtils.tickFromDateString(chartPointMeasure.getDate()));
            params.put("Measures", measureArray);
        } catch (JSONException e) {
            BTLiveLog.error("Measure parser error", e);
            // On a JSON failure no request is sent, and the returned result has neither value nor
            // error set.
            return new OperationResult<>();
        }

        String requestUrl = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_measure_insert_update);

        String appId = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionId = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(requestUrl, "POST", params, 0, appId, sessionId);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<String> result = new OperationResult<>();

        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            //insert it in database
            updateChartMeasureInDatabase(chartPointMeasure, chartType);

            // Reached only after success, once updateChartMeasureInDatabase has replaced or added
            // the local row for that day.
            Cursor lastUserMeasureBackendUpdateCursor = mDatabaseIntegrator.getLastBackendUpdate("UserMeasures");

            if (lastUserMeasureBackendUpdateCursor != null) {
                try {
                    if (lastUserMeasureBackendUpdateCursor.moveToFirst()) {
                        LastUpdate userMeasureBackendUpdate = new LastUpdate(lastUserMeasureBackendUpdateCursor);
                        mDatabaseIntegrator.insertLastLocalUpdate(userMeasureBackendUpdate);
                    }
                } finally {
                    lastUserMeasureBackendUpdateCursor.close();
                }
            }
        }
        return result;
    }

    /**
     * Insert single ChartPoint into database
     *
     * @param chartPointMeasure The Measure
     * @param chartType         The measure type
     */
    public void insertChartMeasureInDatabase(ChartPointMeasure chartPointMeasure, ChartMeasure.ChartType chartType) {
        BTLiveLog.debug(TAG, "Inserting chartMeasure in database...");
        // Adds a row without checking for an existing one on that day;
        // updateChartMeasureInDatabase does that check before falling back here.
        mDatabaseIntegrator.insertChartMeasure(mUserId, chartPointMeasure, chartType.getKey());
    }

    /**
     * Insert all points of a ChartMeasure into database
     *
     * @param chartMeasure The Measure
     */
    public void insertChartMeasureListInDatabase(ChartMeasure chartMeasure) {
        BTLiveLog.debug(TAG, "Inserting chartMeasureList in database...");
        // All points go in under the ChartMeasure's own type key; getMapFromServer calls this once
        // per type after clearing the user's rows.
        mDatabaseIntegrator.insertChartMeasureList(mUserId, chartMeasure.getPoints(), chartMeasure.getChartType().getKey());
    }

    /**
     * Update ChartPoint into database
     *
     * @param chartPointMeasure The Measure
     * @param chartType         The measure type
     */
    public void updateChartMeasureInDatabase(ChartPointMeasure chartPointMeasure, ChartMeasure.ChartType chartType) {
        // Get current measure
        int currentDaysBackward = MyDateUtils.getDaysBackward(chartPointMeasure.getDate());

        // Looks for a stored row of the same type between daysBackward(n) and daysBackward(n - 1);
        // for a point dated 3 days back, n is 3 and the window runs from daysBackward(3) to
        // daysBackward(2).
        Cursor c = mDatabaseIntegrator.getUserChartMeasureByTypeAndPeriod(mUserId,
                chartType.getKey(),
                MyDateUtils.daysBackward(currentDaysBackward),
                MyDateUtils.daysBackward(currentDaysBackward - 1));

        // -1 means no row was found; a found row's id column is read as a string and parsed.
        int measureId = -1;
        try {
            if (c != null && c.moveToFirst()) {
                // Only the first row in the window is used, so at most one existing row is
                // updated.
                measureId = Integer.valueOf(c.getString(c.getColumnIndex("id")));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Update or insert database
        if (measureId > -1) {
            mDatabaseIntegrator.updateChartMeasure(measureId, chartPointMeasure);
        } else {
            insertChartMeasureInDatabase(chartPointMeasure, chartType);
        }
    }

    /**
     * Delete the user chart measure into database
     *
     * @param chartPointMeasure The Measure to delete
     * @param chartType         The measure type
     */
    public void deleteUserChartMeasureInDatabase(ChartPointMeasure chartPointMeasure, ChartMeasure.ChartType chartType) {
        BTLiveLog.debug(TAG, "Deleting chartMeasure in database...");
        // Rows are matched by user id, the point's date and the type key.
        mDatabaseIntegrator.deleteUserChartMeasure(mUserId, chartPointMeasure.getDate(), chartType.getKey());
    }

    /**
     * Delete all measure into database
     */
    public void deleteAllUserChartMeasureInDatabase() {
        BTLiveLog.debug(TAG, "Deleting all chartMeasure in database...");
        // Removes only this user's rows; getMapFromServer calls it before reinserting the server
        // data.
        mDatabaseIntegrator.deleteAllUserChartMeasure(mUserId);
    }

    /**
     * @param key The ChartMeasure key
     * @return The right unit name for ChartMeasure key
     */
    private String getChartUnit(ChartMeasure.ChartType key) {
        String unit;
		/* Verify type for assign the right unit value */
        if (ChartMeasure.ChartType.WEIGHT.getKey().equals(key.getKey())) {
            unit = "kg";
        } else {
            unit = "cm";
        }

        return unit;
    }

    /**
     * @param key The ChartMeasure key to find
     * @return The right ChartMeasure.Type
     */
    private ChartMeasure.ChartType getChartType(String key) {
        // Null is returned when key matches none of the eleven listed types, and
        // getMapFromDatabase then drops the row; a null key would throw on equals.
        ChartMeasure.ChartType chartType = null;
        //Verify types
        if (key.equals(ChartMeasure.ChartType.RIGHT_ARM.getKey())) {
            chartType = ChartMeasure.ChartType.RIGHT_ARM;
        } else if (key.equals(ChartMeasure.ChartType.CHEST.getKey())) {
            chartType = ChartMeasure.ChartType.CHEST;
        } else if (key.equals(ChartMeasure.ChartType.WAIST.getKey())) {
            chartType = ChartMeasure.ChartType.WAIST;
        } else if (key.equals(ChartMeasure.ChartType.RIGHT_THIGH.getKey())) {
            chartType = ChartMeasure.ChartType.RIGHT_THIGH;
        } else if (key.equals(ChartMeasure.ChartType.HIP.getKey())) {
            chartType = ChartMeasure.ChartType.HIP;
        } else if (key.equals(ChartMeasure.ChartType.HEIGHT.getKey())) {
            chartType = ChartMeasure.ChartType.HEIGHT;
        } else if (key.equals(ChartMeasure.ChartType.WEIGHT.getKey())) {
            chartType = ChartMeasure.ChartType.WEIGHT;
        } else if (key.equals(ChartMeasure.ChartType.LEFT_ARM.getKey())) {
            chartType = ChartMeasure.ChartType.LEFT_ARM;
        } else if (key.equals(ChartMeasure.ChartType.LEFT_THIGH.getKey())) {
            chartType = ChartMeasure.ChartType.LEFT_THIGH;
        } else if (key.equals(ChartMeasure.ChartType.RIGHT_LEG.getKey())) {
            chartType = ChartMeasure.ChartType.RIGHT_LEG;
        } else if (key.equals(ChartMeasure.ChartType.LEFT_LEG.getKey())) {
            chartType = ChartMeasure.ChartType.LEFT_LEG;
        }

        return chartType;
    }

    /**
     * Posts several measures of different types in one request and, after success, updates or adds
     * each one locally with one updateChartMeasureInDatabase call per map entry.
     */
    public OperationResult<String> insertChartMapMeasureInServer(Map<ChartMeasure.ChartType, ChartPointMeasure> mapMeasure) {
        JSONObject params = new JSONObject();
        try {
            Set<ChartMeasure.ChartType> chartTypeSet = mapMeasure.keySet();
            JSONArray measureArray = new JSONArray();
            // Ends as the entry visited last, and its date is sent for the whole batch; an empty
            // map sends an empty Measures array with the current time in milliseconds.
            ChartPointMeasure dateMeasure = null;
            for (ChartMeasure.ChartType chartType : chartTypeSet) {
                JSONObject reqObj = new JSONObject();
                reqObj.put("MeasureKey", chartType.getPosition());
                reqObj.put("Value", mapMeasure.get(chartType).getValue());
                measureArray.put(reqObj);
                dateMeasure = mapMeasure.get(chartType);
            }
            params.put("Measures", measureArray);
            // All measures in this batch share one date, converted from a measure's own date
            // with tickFromDateString, as the single-measure insert does.
            params.put("DateTicksMobile", dateMeasure != null
                    ? MyDateUtils.tickFromDateString(dateMeasure.getDate())
                    : new Date().getTime());
        } catch (JSONException e) {
            BTLiveLog.error("Measure parser error", e);
            // On a JSON failure no request is sent, and the returned result has neither value nor
            // error set.
            return new OperationResult<>();
        }

        String requestUrl = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_measure_insert_update);

        String appId = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionId = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(requestUrl, "POST", params, 0, appId, sessionId);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<String> result = new OperationResult<>();

        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            //insert it in database
            for (ChartMeasure.ChartType chartType : mapMeasure.keySet()) {
                // Each entry gets its own day lookup, so entries are stored on their own dates
                // even though the request carried one shared date.
                updateChartMeasureInDatabase(mapMeasure.get(chartType), chartType);
            }

            // Mirrors the backend update record as the local one once, after all entries are
            // stored.
            Cursor lastUserMeasureBackendUpdateCursor = mDatabaseIntegrator.getLastBackendUpdate("UserMeasures");

            if (lastUserMeasureBackendUpdateCursor != null) {
                try {
                    if (lastUserMeasureBackendUpdateCursor.moveToFirst()) {
                        LastUpdate userMeasureBackendUpdate = new LastUpdate(lastUserMeasureBackendUpdateCursor);
                        mDatabaseIntegrator.insertLastLocalUpdate(userMeasureBackendUpdate);
                    }
                } finally {
                    lastUserMeasureBackendUpdateCursor.close();
                }
            }
        }
        return result;
    }
}
