/*
 * Fetches per-week calorie and training-time detail records from the backend for a dashboard
 * chart, and caches weeks other than the current one in the local database. Both retrieve methods
 * follow the same path. They build a JSON body with the start and end dates, attach the app and
 * session tokens, and execute a POST. Then they parse the response and either store it and read it
 * back by type, or filter it by type in memory when the range is the current week. Cursor reads
 * turn each row into an entity and close the cursor in finally. Inserts skip records already
 * stored for the same date, type and name.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.entity.dashboard.DetailCaloricWeek;
import com.quabenex.entity.dashboard.DetailTimeWeek;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DetailChartCoordinator extends BaseCoordinator {

    private static final String TAG = "DetailChartCoordinator";

    private Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final BackendIntegrator  mBackendIntegrator;

    /**
     * Read once through getUserId in the constructor and never refreshed, so every query and
     * insert made by this instance uses the id that was current at construction.
     */
    private Integer mUserId;

    public DetailChartCoordinator(Context context) {
        this.mContext = context;
        mDatabaseIntegrator = new DatabaseIntegrator(context);
        mBackendIntegrator = new BackendIntegrator(context);
        mUserId = getUserId(context);
    }

    /**
     * Returns the calorie details of the given type for the date range. A backend error is copied
     * into the result unchanged, and any exception while parsing or storing becomes error 7002
     * with no result set.
     */
    public OperationResult<List<DetailCaloricWeek>> retrieveCaloricFromServer(String startDate, String endDate, Integer type) {

        JSONObject parameters;

        try {
            parameters = new JSONObject();
            parameters.put("start_date", startDate);
            parameters.put("end_date", endDate);

        } catch (JSONException e) {
            BTLiveLog.error("Params error", e);
            // When the body cannot be built, the caller gets an OperationResult with neither
            // result nor error set, so callers cannot assume one of the two is present.
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_dashboard_calories_detail);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "POST", 0, appToken, sessionToken);

        // The URL parameter list stays empty because both dates travel only in the JSON body.
        List<String> urlParams = new ArrayList<>();
        descriptor.setUrlParameters(urlParams);
        descriptor.setOperationParameters(parameters);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);

        OperationResult<List<DetailCaloricWeek>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            try {
                List<DetailCaloricWeek> response = DetailCaloricWeek.parseListOfDetailWeek(obj.getResult());
                //only weeks other than the current one are persisted
                if(!MyDateUtils.isCurrentWeek(startDate, endDate)){
                    BTLiveLog.debug(TAG, "Inserting detailCaloricWeek in database...");
                    // For a past week the parsed rows are stored first and the result is read back
                    // from the database. The returned list therefore includes rows cached by
                    // earlier fetches in the same range, already filtered by type.
                    insertDetailCaloricWeekInDatabase(response);
                    result.setResult(getDetailCaloricWeekFromDatabase(startDate, endDate, type));
                } else {
                    //current week: filter the server data without storing it
                    List<DetailCaloricWeek> list = new ArrayList<>();
                    for(DetailCaloricWeek item : response){
                       // The current week is filtered in memory instead, e.g. with type 2 and
                       // response items of types 1, 2 and 2, the two type 2 items are returned and
                       // nothing is written.
                       if(item.getType() == type){
                           list.add(item);
                       }
                    }
                    result.setResult(list);
                }
            } catch (Exception e) {
                // The try also covers the insert and the database read-back, so database failures
                // end up here as 7002 just like parse failures.
                BTLiveLog.error("Error on parser: " + TAG);
                result.setError(new OperationError(7002));
            }
        }

        return result;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or has no rows; otherwise one
     * DetailCaloricWeek is built from each row in cursor order.
     */
    public List<DetailCaloricWeek> getDetailCaloricWeekFromDatabase(String startDate, String
            endDate, Integer type){

        List<DetailCaloricWeek> detailCaloricWeekList = new ArrayList<>();
        Cursor c = this.mDatabaseIntegrator.getUserSingleKcalTrackDetailByType(mUserId, type, startDate, endDate);
        try {
            if (c != null && c.moveToFirst()) {
                do {
                    detailCaloricWeekList.add(new DetailCaloricWeek(c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return detailCaloricWeekList;
    }

    /**
     * Same cursor walk as the type query, but also narrowed by entry name. The insert method calls
     * it with start and end both set to one item's date to test whether that item is already
     * stored.
     */
    public List<DetailCaloricWeek> getDetailCaloricWeekByTraningTypeFromDatabase(String startDate, String
            endDate, Integer type, String trainingType){

        List<DetailCaloricWeek> detailCaloricWeekList = new ArrayList<>();
        Cursor c = this.mDatabaseIntegrator.getUserSingleKcalTrackDetailByName(mUserId, type, trainingType,
                startDate, endDate);
        try {
            if (c != null && c.moveToFirst()) {
                do {
                    detailCaloricWeekList.add(new DetailCaloricWeek(c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return detailCaloricWeekList;
    }

    /**
     * Inserts each item only if no stored row matches its date, type and name, so fetching the
     * same past week again does not add duplicates. Each item costs one lookup query before its
     * insert.
     */
    public void insertDetailCaloricWeekInDatabase(List<DetailCaloricWeek> detailCaloricWeekList){
        for(DetailCaloricWeek detailCaloricWeek : detailCaloricWeekList){
            List<DetailCaloricWeek> detailCaloricWeekTempList = getDetailCaloricWeekByTraningTypeFromDatabase(detailCaloricWeek.getDate(),
                    detailCaloricWeek.getDate(), detailCaloricWeek.getType(), detailCaloricWeek.getName());

            if(detailCaloricWeekTempList != null && detailCaloricWeekTempList.size() > 0){
                continue;
            }

            this.mDatabaseIntegrator.insertSingleKcalTrackDetail(mUserId, detailCaloricWeek);
        }
    }

    /**
     * Time-detail counterpart of retrieveCaloricFromServer. It uses the same request body, the
     * same error mapping to 7002, the same caching of past weeks and the same in-memory type
     * filter for the current week, but a different endpoint and tables.
     */
    public OperationResult<List<DetailTimeWeek>> retrieveTimeFromServer(String startDate, String endDate, Integer type) {

        JSONObject parameters;

        try {
            parameters = new JSONObject();
            parameters.put("start_date", startDate);
            parameters.put("end_date", endDate);

        } catch (JSONException e) {
            BTLiveLog.error("Params error", e);
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_dashboard_time_detail);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "POST", 0, appToken, sessionToken);

        List<String> urlParams = new ArrayList<>();
        descriptor.setUrlParameters(urlParams);
        descriptor.setOperationParameters(parameters);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);

        OperationResult<List<DetailTimeWeek>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            try {
                List<DetailTimeWeek> response = DetailTimeWeek.parseListOfDetailWeek(obj.getResult());
                //only weeks other than the current one are persisted
                if(!MyDateUtils.isCurrentWeek(startDate, endDate)){
                    BTLiveLog.debug(TAG, "Inserting detailCaloricWeek in database...");
                    insertDetailTimeWeekInDatabase(response);
                    // As with calories, the returned past-week list comes from the database after
                    // insertion, not straight from the parsed response.
                    result.setResult(getDetailTimeWeekFromDatabase(startDate, endDate, type));
                } else {
                    List<DetailTimeWeek> list = new ArrayList<>();
                    for(DetailTimeWeek item : response){
                        if(item.getType() == type){
                            list.add(item);
                        }
                    }
                    result.setResult(list);
                }
            } catch (Exception e) {
                BTLiveLog.error("Error on parser: " + TAG);
                result.setError(new OperationError(7002));
            }
        }

        return result;
    }

    /**
     * Returns an empty list rather than null when nothing matches or the cursor is null.
     */
    public List<DetailTimeWeek> getDetailTimeWeekFromDatabase(String startDate, String endDate, Integer type){

        List<DetailTimeWeek> detailTimeWeekList = new ArrayList<>();
        Cursor c = this.mDatabaseIntegrator.getUserSingleTimeTrackDetailByType(mUserId, type, startDate, endDate);
        try {
            if (c != null && c.moveToFirst()) {
                do {
                    detailTimeWeekList.add(new DetailTimeWeek(c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return detailTimeWeekList;
    }

    /**
     * Lookup by date range, type and entry name, used by insertDetailTimeWeekInDatabase as its
     * duplicate check.
     */
    public List<DetailTimeWeek> getDetailTimeWeekByTrainingTypeFromDatabase(String startDate, String
            endDate, Integer type, String trainingType){

        List<DetailTimeWeek> detailTimeWeekList = new ArrayList<>();
        Cursor c = this.mDatabaseIntegrator.getUserSingleTimeTrackDetailByName(mUserId, type, trainingType,
                startDate, endDate);
        try {
            if (c != null && c.moveToFirst()) {
                do {
                    detailTimeWeekList.add(new DetailTimeWeek(c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return detailTimeWeekList;
    }

    /**
     * Same duplicate rule as the calorie insert: an item is skipped when a row with its date, type
     * and name already exists.
     */
    public void insertDetailTimeWeekInDatabase(List<DetailTimeWeek> detailTimeWeekList){
        for(DetailTimeWeek detailTimeWeek : detailTimeWeekList){
            List<DetailTimeWeek> detailTimeWeekTempList = getDetailTimeWeekByTrainingTypeFromDatabase(detailTimeWeek.getDate(),
                    detailTimeWeek.getDate(), detailTimeWeek.getType(), detailTimeWeek.getName());

            if(detailTimeWeekTempList != null && detailTimeWeekTempList.size() > 0){
                continue;
            }

            this.mDatabaseIntegrator.insertSingleTimeTrackDetail(mUserId, detailTimeWeek);
        }
    }
}
