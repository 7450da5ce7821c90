/*
 * Fetches dashboard data for a date range and caches finished weeks of daily tracks locally.
 * syncChart posts the start and end dates and parses the "data" array into DailyTrack items. It
 * stores each full group of seven that lies outside the current week and has no stored tracks yet,
 * then saves the response's bmr and missing measure ids as the profile through ProfileCoordinator.
 * loadRange and saveList are the store reads and writes behind that check, scoped to the customer
 * id read in the constructor.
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
import app.tracking.BodyMetrics;
import app.tracking.DailyTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartCoordinator extends BaseCoordinator {

    private final Context context;
    private final LocalStore database;
    private final ApiClient httpClient;
    private final Integer customerId;
    private final ProfileCoordinator profileCoordinator;

    public ChartCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.httpClient = new ApiClient(context);
        this.profileCoordinator = new ProfileCoordinator(context);
        this.customerId = loadCustomerId(context);
    }

    // Load tracks list from database
    public List<DailyTrack> loadRange(String startDate, String endDate) {
        List<DailyTrack> values = new ArrayList<>();

        Cursor cursor = database.getTracks(customerId, startDate, endDate);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    values.add(new DailyTrack(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return values;
    }

    // Insert tracks in database
    public void saveList(List<DailyTrack> values) {
        database.saveCalorieSummaries(customerId, values);
    }

    // Fetch chart data for a date range, caching finished weeks and body metrics
    public Result syncChart(String startDate, String endDate) {
        JSONObject jsonParamObject = new JSONObject();
        try {
            jsonParamObject.put("start_date", startDate);
            jsonParamObject.put("end_date", endDate);
        } catch (JSONException e) {
            Logger.exception("Params error", e);
            return new Result();
        }

        String url = ApiUrls.dashboardUrl;
        String appToken = TokenCoordinator.getAppToken(context, httpClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, httpClient);

        ApiRequest request = new ApiRequest(url, "POST", 0, appToken, sessionToken);
        // The dates travel in the JSON body; the parameter list is set empty.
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
            List<DailyTrack> weeksList = null;

            JSONArray dataJson = json.getJSONArray("data");
            if (dataJson != null) {
                weeksList = DailyTrack.parseList(dataJson);

                if (weeksList != null) {
                    // Items are taken in consecutive groups of seven, with the first and seventh
                    // item's dates as the group's bounds; 17 items give two groups (0 to 6 and 7
                    // to 13), and items 14 to 16 are never cached.
                    for (int i = 0; i < (weeksList.size() / 7); i++) {
                        int weekStart = i * 7;

                        String date1 = weeksList.get(weekStart).getDate();
                        String date2 = weeksList.get((weekStart + 6)).getDate();

                        // A group is stored only when it is not the current week and loadRange
                        // finds no track within its bounds, so weeks already cached are not stored
                        // twice.
                        if (!DateUtils2.isCurrentWeekRange(date1, date2)) {
                            List<DailyTrack> valueList = this.loadRange(weeksList.get((weekStart)).getDate(), weeksList.get((weekStart + 6)).getDate());
                            if (valueList == null || valueList.size() == 0) {
                                this.saveList(weeksList.subList(weekStart, (weekStart + 7)));
                            }
                        }
                    }
                }
            }

            double bmr = 0;
            // bmr falls back to 0 when the response does not carry it.
            if (json.has("bmr")) {
                bmr = json.optDouble("bmr", 0);
            }

            JSONArray missingMeasuresArray = json.optJSONArray("missing_measures");
            List<Integer> missingMeasures = new ArrayList<>();

            if (missingMeasuresArray != null && missingMeasuresArray.length() > 0) {
                for (int i = 0; i < missingMeasuresArray.length(); i++) {
                    // Entries that are not integers become -1 instead of being skipped.
                    int measureId = missingMeasuresArray.optInt(i, -1);
                    missingMeasures.add(measureId);
                }
            }
            // Only bmr and the missing measures come from the response; the other arguments are
            // the fixed values shown, and saveProfile updates the customer's existing profile row
            // or inserts one.
            BodyMetrics bodyMetrics = new BodyMetrics(bmr, 0, 0, -1, -1, 0, 0, missingMeasures);
            profileCoordinator.saveProfile(bodyMetrics);

            // The result carries every parsed item, including the current week and any leftover
            // items that were not cached.
            result.setData(weeksList);

        } catch (Exception e) {
            String message = "Error on parser: " + "ChartCoordinator";
            Logger.error(message);
            // Any exception while reading the response or storing becomes ErrorResponse(7002) with
            // no data.
            result.setError(new ErrorResponse(7002));
        }


        return result;
    }
}
