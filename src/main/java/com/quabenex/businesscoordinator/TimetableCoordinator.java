/*
 * Fetches schedule items from the backend, caches the raw response JSON in the database, and
 * records the fetch time in the default shared preferences. getTimetableItemsFromDatabase uses
 * that timestamp to decide whether the cached copy is still usable: older than 24 hours, it clears
 * the cache and returns an empty list; otherwise it re-parses the stored JSON. The preference key
 * "TIMETABLE_LAST_FETCHED_FROM_SERVER" is the shared state linking the two methods.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;

import com.quabenex.R;
import com.quabenex.businesscoordinator.dashboard.BaseCoordinator;
import com.quabenex.entity.TimetableItem;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableCoordinator extends BaseCoordinator {
    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public TimetableCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    /**
     * On success the result always holds a list, which is empty when the response has no
     * "schedules" array.
     */
    public OperationResult<List<TimetableItem>> getTimetableItemsFromServer() {
        //building request
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.services_timetable_items);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor request = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);

        //execute request
        OperationResult<BTJSONObject> backendResult = mBackendIntegrator.executeOperation(request);

        //parse result
        OperationResult<List<TimetableItem>> result = new OperationResult<List<TimetableItem>>();
        OperationError operationError = backendResult.getOperationError();
        if (operationError != null) {
            result.setError(operationError);
        } else {
            List<TimetableItem> list = new ArrayList<TimetableItem>();
            // optJSONArray returns null when "schedules" is missing or not an array; optJSONObject
            // passes a non-object entry to TimetableItem as null.
            JSONArray listJson = backendResult.getResult().optJSONArray("schedules");
            if (listJson != null) {
                for (int i = 0; i < listJson.length(); i++) {
                    list.add(new TimetableItem(listJson.optJSONObject(i)));
                }
            }
            result.setResult(list);

            // An SQLiteException while deleting is logged and ignored, so the insert and timestamp
            // update still run.
            try {
                mDatabaseIntegrator.deleteTimetable();
            } catch (SQLiteException ex) {
                BTLiveLog.error(ex.getMessage());
            }
            // The whole response is stored, not only the list, so the database read extracts
            // "schedules" again.
            mDatabaseIntegrator.insertTimetable(backendResult.getResult().toString());
            SharedPreferences generalPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            // Milliseconds since the epoch, compared against the current time in
            // getTimetableItemsFromDatabase.
            generalPrefs.edit().putLong("TIMETABLE_LAST_FETCHED_FROM_SERVER", System.currentTimeMillis()).apply();
        }

        return result;
    }

    /**
     * Returns null when there is no cursor or no row; if the stored JSON fails to parse, the empty
     * list created before parsing is returned instead.
     */
    public List<TimetableItem> getTimetableItemsFromDatabase() {
        SharedPreferences generalPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        long lastFetched = generalPrefs.getLong("TIMETABLE_LAST_FETCHED_FROM_SERVER", 0);
        long now = System.currentTimeMillis();
        // 86,400,000 ms, which fits in int arithmetic before widening to long.
        long twentyFourHours = 24 * 60 * 60 * 1000;

        // With the default 0 (never fetched), 0 + 86,400,000 is below any current time, so the
        // cache counts as stale; a copy exactly 24 hours old is not strictly less and still counts
        // as fresh.
        if (lastFetched + twentyFourHours < now) {
            //timetable is out of date, clear the stored copy
            mDatabaseIntegrator.deleteTimetable();
            //return an empty list
            List<TimetableItem> list = new ArrayList<TimetableItem>();
            return list;
        } else {
            List<TimetableItem> list = null;
            Cursor cursor = mDatabaseIntegrator.getTimetable();
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        list = new ArrayList<TimetableItem>();
                        // Only the first row is read, matching the single row written after each
                        // successful server fetch.
                        JSONObject timetableObject = new JSONObject(cursor.getString(cursor.getColumnIndex("timetable_json")));
                        JSONArray listJson = timetableObject.optJSONArray("schedules");
                        if (listJson != null) {
                            for (int i = 0; i < listJson.length(); i++) {
                                list.add(new TimetableItem(listJson.optJSONObject(i)));
                            }
                        }
                    }
                } catch (JSONException | CursorIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            return list;
        }
    }
}
