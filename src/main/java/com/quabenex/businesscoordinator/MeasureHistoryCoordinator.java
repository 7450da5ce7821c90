/*
 * Downloads a user's measure history for a range and optional measure type from the backend, turns
 * each JSON entry into a MeasureHistory, and replaces the stored history with it. The local
 * database can then serve the last fetched history through getMeasureHistoryFromDatabase. Each
 * history is stored as one row per value, keyed by the history's key.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.MeasureHistory;
import com.quabenex.infrastructure.BTJSONObject;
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

public class MeasureHistoryCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;

    public MeasureHistoryCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
    }

    public OperationResult<List<MeasureHistory>> getMeasureHistoryFromServer(String range, String measureType) {

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_measure_history);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);

        // The URL parameters are positional: range first, then the measure type. An empty string
        // fills the second slot when no type is given, so the parameter count stays two.
        List<String> urlParams = new ArrayList<>();

        urlParams.add(range);

        if (measureType != null) {
            urlParams.add(measureType);
        } else {
            urlParams.add("");
        }

        descriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<MeasureHistory>> result = new OperationResult<>();

        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
        } else {

            JSONObject measureHistoryJson = obj.getResult();

            if (measureHistoryJson != null) {

                try {

                    // A missing array gives an empty list as the result, and the stored history is
                    // kept.
                    JSONArray measureJsonArray = measureHistoryJson.optJSONArray("MeasureHistoryResponse");
                    List<MeasureHistory> measureHistoryList = new ArrayList<>();

                    if (measureJsonArray != null) {

                        for (int i = 0; i < measureJsonArray.length(); i++) {

                            // getJSONObject throws JSONException for a non-object entry. The catch
                            // then leaves the result with neither value nor error, and the
                            // database is untouched because the delete only comes after the whole
                            // array has parsed.
                            MeasureHistory measure = new MeasureHistory(measureJsonArray.getJSONObject(i));
                            measureHistoryList.add(measure);
                        }

                        // Clears all stored history, not only the rows for the requested range or
                        // type, so the table mirrors only the latest fetch.
                        deleteUserMeasureHistory();
                        insertUserMeasureHistory(measureHistoryList);
                    }

                    result.setResult(measureHistoryList);

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * A null cursor gives an empty list.
     */
    public List<MeasureHistory> getMeasureHistoryFromDatabase() {

        List<MeasureHistory> measureHistoryList = new ArrayList<>();
        Cursor c = mDatabaseIntegrator.getMeasureHistoryList();

        try {
            if (c != null) {
                while (c.moveToNext()) {
                    measureHistoryList.add(new MeasureHistory(c));
                }
            }
        } finally {

            if (c != null) {
                c.close();
            }
        }

        return measureHistoryList;
    }

    /**
     * Flattens each history into one insert per value. Example: two histories with three and two
     * values make five inserts, each tagged with its parent's key.
     */
    public void insertUserMeasureHistory(List<MeasureHistory> measureHistoryList) {

        for (MeasureHistory measureHistory : measureHistoryList) {

            for (MeasureHistory.MeasureHistoryValue measureHistoryValue : measureHistory.measureHistoryValueList) {

                mDatabaseIntegrator.insertMeasureHistory(measureHistory.key, measureHistoryValue);
            }
        }
    }

    public void deleteUserMeasureHistory() {

        mDatabaseIntegrator.deleteAllMeasureHistory();
    }
}
