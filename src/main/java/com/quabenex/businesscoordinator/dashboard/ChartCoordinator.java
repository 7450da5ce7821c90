/*
 * Fetches the dashboard info-track series for a date range from the backend, stores its complete
 * past weeks locally and refreshes the stored anthropometric indicator from the same response. The
 * server call parses the data array into seven-entry blocks. It skips any block in the current
 * week, and any block whose range already has stored rows according to
 * getDashboardInfoTrackFromDatabase. It writes each remaining block with
 * insertDashboardInfoTrackWeekInDatabase. All database work is scoped to the user id read at
 * construction.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.entity.dashboard.DashboardInfoTrack;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordinator for dashboard info track charts
 */

public class ChartCoordinator extends BaseCoordinator {

    @SuppressWarnings("unused")
    private static final String TAG = "ChartCoordinator";

    private final BackendIntegrator mBackendIntegrator;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final AnthropometricIndicatorCoordinator mAnthropometricIndicatorCoordinator;

    private final Context mContext;

    /**
     * Read once in the constructor and never reassigned; every query and insert here uses it.
     */
    private Integer mUserId;

    public ChartCoordinator(Context context) {
        mContext = context;
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        mBackendIntegrator = new BackendIntegrator(mContext);
        mAnthropometricIndicatorCoordinator = new AnthropometricIndicatorCoordinator(mContext);

        mUserId = getUserId(mContext);
    }

    /**
     * Retrieve the dashboard info track list for the given period
     *
     * @return The list of DashboardInfoTrack
     */
    public OperationResult<List<DashboardInfoTrack>> retrieveInfoTrackListFromServer(String startDate, String endDate) {
        // Start and end dates are sent as given in the JSON body; on a JSON failure no request is
        // sent and the result has neither value nor error set.
        JSONObject parameters;
        try {
            parameters = new JSONObject();
            parameters.put("start_date", startDate);
            parameters.put("end_date", endDate);
        } catch (JSONException e) {
            BTLiveLog.error("Params error", e);
            return new OperationResult<>();
        }

        String requestUrl = Utilities.UrlUtils.getUrl(mContext, R.string.service_dashboard);

        String appId = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionId = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(requestUrl, "POST", 0, appId, sessionId);

        // The URL parameter list is empty; the date range travels only in the body set next.
        List<String> urlParams = new ArrayList<>();
        descriptor.setUrlParameters(urlParams);
        descriptor.setOperationParameters(parameters);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);
        OperationResult<List<DashboardInfoTrack>> result = new OperationResult<>();

        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            try {
                JSONObject response = obj.getResult();

                List<DashboardInfoTrack> responseList = null;

                if (response.getJSONArray("data") != null) {
                    responseList = DashboardInfoTrack.parseListOfInfoTrack(response.getJSONArray("data"));
                    // Blocks start at index 0 and only full ones are checked, so with 17 entries
                    // blocks 0–6 and 7–13 are considered and entries 14–16 are never stored.
                    if (responseList != null){
                        // Store each complete past week that is not yet in the database
                        for (int i = 0 ; i + 7 <= responseList.size() ; i += 7) {
                            // The first and seventh entries of a block bound both the current-week
                            // test and the database lookup.
                            if (!MyDateUtils.isCurrentWeek(responseList.get(i).getDate(), responseList.get(i+6).getDate())) {
                                List<DashboardInfoTrack> dashboardInfoTrackWeek = getDashboardInfoTrackFromDatabase(responseList.get(i).getDate(), responseList.get(i+6).getDate());
                                if (dashboardInfoTrackWeek == null || dashboardInfoTrackWeek.size() == 0) {
                                    insertDashboardInfoTrackWeekInDatabase(responseList.subList(i, i+7));
                                }
                            }
                        }
                    }
                }
                // bmr stays 0 when the key is absent, and optDouble also yields 0 for a value that
                // is not a number.
                double bmr = 0;
                if (response.opt("bmr") != null) {
                    bmr = response.optDouble("bmr", 0);
                }
                JSONArray missingMeasureJson = response.optJSONArray("missing_measures");
                List<Integer> missingMeasure = new ArrayList<>();
                if (missingMeasureJson != null && missingMeasureJson.length() > 0 ) {
                    for (int i = 0; i < missingMeasureJson.length() ; i++) {
                        // Elements that are not integers become -1 in the list.
                        missingMeasure.add(missingMeasureJson.optInt(i, -1));
                    }
                }

                // Only bmr and the missing-measure list come from the response; the other
                // indicator fields are passed as fixed constants.
                mAnthropometricIndicatorCoordinator.updateAnthropometricIndicatorInDatabase(new AnthropometricIndicator(bmr,
                        0.0,
                        0.0,
                        -1.0,
                        -1.0,
                        0.0,
                        0.0,
                        missingMeasure));

                // The full parsed list is returned, including current-week and trailing
                // partial-week entries that were not stored.
                result.setResult(responseList);

            } catch (Exception e) {
                // Any exception from parsing, storing or the indicator update becomes error code
                // 7002, with no value set.
                BTLiveLog.error("Error on parser: ChartCoordinator");
                result.setError(new OperationError(7002));
            }

        }

        return result;
    }

    /**
     * Retrieve the dashboard info track list stored for the given period
     *
     * @return The list of DashboardInfoTrack
     */
    public List<DashboardInfoTrack> getDashboardInfoTrackFromDatabase(String startDate, String endDate) {

        // Never null; empty when the cursor is null or has no rows.
        final List<DashboardInfoTrack> dashboardInfoTrackList = new ArrayList<>();

        //Get database information
        Cursor c = mDatabaseIntegrator.getUserDashboardInfoTrack(mUserId,
                startDate,
                endDate);

        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        dashboardInfoTrackList.add(new DashboardInfoTrack(c));
                    } while (c.moveToNext());
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return dashboardInfoTrackList;
    }

    /**
     * Insert dashboard info track week into database
     *
     * @param dashboardInfoTrackWeek The Objects list
     */
    public void insertDashboardInfoTrackWeekInDatabase(List<DashboardInfoTrack> dashboardInfoTrackWeek) {
        // Writes the whole block in one call under mUserId.
        mDatabaseIntegrator.insertSingleDashboardInfoTrackList(mUserId, dashboardInfoTrackWeek);
    }
}
