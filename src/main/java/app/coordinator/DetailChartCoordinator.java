/*
 * Fetches activity detail for a date range and caches it along two parallel paths: calorie
 * activities through the Weeks methods and duration activities through the Days methods. Each sync
 * method posts the dates and parses the response. For a range outside the current week it stores
 * the items not yet present and then answers from the store, limited to the two requested types.
 * For the current week it stores nothing and filters the fresh items in memory by the same two
 * types. The load methods read cursors scoped to the customer id taken in the constructor.
 */
package app.coordinator;

import android.content.Context;
import android.database.Cursor;

import app.data2.TokenCoordinator;
import app.log.ApiUrls;
import app.log.DateUtils2;
import app.log.ErrorResponse;
import app.log.Logger;
import app.log.Result;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import app.tracking.CalorieActivity;
import app.tracking.DurationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailChartCoordinator extends BaseCoordinator {

    private final Context context;
    private final LocalStore database;
    private final ApiClient httpClient;
    private final Integer customerId;

    public DetailChartCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.httpClient = new ApiClient(context);
        this.customerId = loadCustomerId(context);
    }

    // Load calorie activity details by type and name from database
    public List<CalorieActivity> loadDetailWeeks(String startDate, String endDate, Integer type, String name) {
        List<CalorieActivity> values = new ArrayList<>();

        Cursor cursor = database.getActivities(customerId, type, name, startDate, endDate);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    values.add(new CalorieActivity(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return values;
    }

    // Load duration activity details by type and name from database
    public List<DurationActivity> loadDetailDays(String startDate, String endDate, Integer type, String name) {
        List<DurationActivity> values = new ArrayList<>();

        Cursor cursor = database.getOtherActivities(customerId, type, name, startDate, endDate);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    values.add(new DurationActivity(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return values;
    }

    // Load calorie activity details of two types from database
    public List<CalorieActivity> loadDetailWeeksRange(String startDate, String endDate, Integer type, Integer otherType) {
        List<CalorieActivity> values = new ArrayList<>();

        // Appending T23:59:59.999 stretches a day-only end date to the last millisecond of that
        // day, so entries later on the final day stay in the range.
        Cursor cursor = database.getActivitiesByTypes(customerId, type, otherType, startDate, endDate + "T23:59:59.999");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    values.add(new CalorieActivity(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return values;
    }

    // Load duration activity details of two types from database
    public List<DurationActivity> loadDetailDaysRange(String startDate, String endDate, Integer type, Integer otherType) {
        List<DurationActivity> values = new ArrayList<>();

        // Same end-of-day widening as loadDetailWeeksRange, for duration activities.
        Cursor cursor = database.getOtherActivitiesByTypes(customerId, type, otherType, startDate, endDate + "T23:59:59.999");
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    values.add(new DurationActivity(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return values;
    }

    // Insert calorie activity details not yet stored in database
    public void saveDetailWeeks(List<CalorieActivity> value) {

        // Each item costs one store query, and an item whose date, type and name already match a
        // stored row is skipped.
        for (CalorieActivity item : value) {
            List<CalorieActivity> list = this.loadDetailWeeks(item.getDate(), item.getDate(), item.getType(), item.getName());
            if (list == null || list.size() <= 0) {
                database.saveTrackedActivity(customerId, item);
            }
        }
    }

    // Insert duration activity details not yet stored in database
    public void saveDetailDays(List<DurationActivity> value) {

        // Same duplicate check as saveDetailWeeks, writing duration items through
        // saveTrackedMeasure.
        for (DurationActivity item : value) {
            List<DurationActivity> list = this.loadDetailDays(item.getDate(), item.getDate(), item.getType(), item.getName());
            if (list == null || list.size() <= 0) {
                database.saveTrackedMeasure(customerId, item);
            }
        }
    }

    // Get activity detail for a specific date range
    public Result syncDetailWeeks(String startDate, String endDate, Integer type, Integer otherType) {
        JSONObject jsonParamObject = new JSONObject();
        try {
            jsonParamObject.put("start_date", startDate);
            jsonParamObject.put("end_date", endDate);
        } catch (JSONException e) {
            Logger.exception("Params error", e);
            return new Result();
        }

        String url = ApiUrls.caloriesDetailUrl;
        String appToken = TokenCoordinator.getAppToken(context, httpClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, httpClient);

        ApiRequest request = new ApiRequest(url, "POST", 0, appToken, sessionToken);
        request.setParameters(new ArrayList<>());
        request.setBody(jsonParamObject);

        Result cloudResult = httpClient.executeRequest(request, false);
        Result result = new Result();

        ErrorResponse error = cloudResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }

        try {
            org.json.JSONObject json = (org.json.JSONObject) cloudResult.getData();
            List<CalorieActivity> caloricList = CalorieActivity.parseList(json);

            // For a finished range the store is filled first and then reread, so the answer also
            // includes matching items cached by earlier syncs, filtered by type in the query.
            if (!DateUtils2.isCurrentWeekRange(startDate, endDate)) {
                String message = "Inserting detailCaloricWeek in database...";
                Logger.debug("DetailChartCoordinator", message);

                this.saveDetailWeeks(caloricList);
                caloricList = this.loadDetailWeeksRange(startDate, endDate, type, otherType);
            } else {
                // The current week is kept out of the store; only items of either requested type
                // are kept, in memory.
                List<CalorieActivity> secondaryList = new ArrayList<>();

                for (CalorieActivity item : caloricList) {
                    if (item.getType() == type || item.getType() == otherType) {
                        secondaryList.add(item);
                    }
                }

                caloricList = secondaryList;
            }

            result.setData(caloricList);

        } catch (Exception e) {
            String message = "Error on parser: " + "DetailChartCoordinator";
            Logger.error(message);
            // Any exception from the cast, parsing or storage becomes ErrorResponse(7002) with no
            // data.
            result.setError(new ErrorResponse(7002));
        }

        return result;

    }

    // Get activity detail for a specific date range
    public Result syncDetailDays(String startDate, String endDate, Integer type, Integer otherType) {
        JSONObject jsonParamObject = new JSONObject();
        try {
            jsonParamObject.put("start_date", startDate);
            jsonParamObject.put("end_date", endDate);
        } catch (JSONException e) {
            Logger.exception("Params error", e);
            return new Result();
        }

        String url = ApiUrls.timeDetailUrl;
        String appToken = TokenCoordinator.getAppToken(context, httpClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, httpClient);

        ApiRequest request = new ApiRequest(url, "POST", 0, appToken, sessionToken);
        request.setParameters(new ArrayList<>());
        request.setBody(jsonParamObject);

        Result cloudResult = httpClient.executeRequest(request, false);
        Result result = new Result();

        ErrorResponse error = cloudResult.getError();
        if (error != null) {
            result.setError(error);
            return result;
        }

        try {
            org.json.JSONObject json = (org.json.JSONObject) cloudResult.getData();
            List<DurationActivity> durationList = DurationActivity.parseList(json);

            // Finished ranges are cached and reread from the store, while the current week is
            // filtered in memory, as in syncDetailWeeks.
            if (!DateUtils2.isCurrentWeekRange(startDate, endDate)) {
                String message = "Inserting detailCaloricWeek in database...";
                Logger.debug("DetailChartCoordinator", message);

                this.saveDetailDays(durationList);
                durationList = this.loadDetailDaysRange(startDate, endDate, type, otherType);
            } else {
                List<DurationActivity> secondaryList = new ArrayList<>();

                for (DurationActivity item : durationList) {
                    if (item.getType() == type || item.getType() == otherType) {
                        secondaryList.add(item);
                    }
                }

                durationList = secondaryList;
            }

            result.setData(durationList);

        } catch (Exception e) {
            String message = "Error on parser: " + "DetailChartCoordinator";
            Logger.error(message);
            result.setError(new ErrorResponse(7002));
        }

        return result;

    }
}
