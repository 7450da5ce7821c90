/*
 * Fetches one page of performed exercises with a GET that carries the app and session tokens,
 * parses it and replaces the stored list with it; the other two methods read that stored list back
 * for the customer. The customer id is read once at construction, so every read and write uses
 * that customer. Failures come back inside the Result, as the server's error or as a parse error
 * with code 7002, not as exceptions.
 */
package app.coordinator;

import android.content.Context;
import android.database.Cursor;

import app.data2.TokenCoordinator;
import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.Logger;
import app.log.Result;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import app.tracking.Exercise2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The user's performed exercises (ExercisePerformanceManager): one page from the server at a
 * time, which then stands alone in the local database.
 */
public class ExercisePerformanceCoordinator extends BaseCoordinator {

    private final Context context;
    private final LocalStore database;
    private final ApiClient httpClient;
    private final Integer customerId;

    public ExercisePerformanceCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.httpClient = new ApiClient(context);
        this.customerId = loadCustomerId(context);
    }

    public Result loadPerformances(int pageNumber) {
        // The single entry of urlParams is the value for the URL's %1$s placeholder.
        ApiRequest request = new ApiRequest(ApiUrls.dashboardUrl + "/exercises?pager_number=%1$s", "GET", 0,
                TokenCoordinator.getAppToken(context, httpClient), TokenCoordinator.getSessionToken(context, httpClient));
        List<String> urlParams = new ArrayList<>();
        urlParams.add(String.valueOf(pageNumber));
        request.setParameters(urlParams);

        Result cloudResult = httpClient.executeRequest(request, false);
        Result result = new Result();
        // A server error is passed on as it is and leaves the stored list untouched.
        if (cloudResult.getError() != null) {
            result.setError(cloudResult.getError());
            return result;
        }
        try {
            List<Exercise2> exercises = Exercise2.parseList(context, (JSONObject) cloudResult.getData());
            // Parsing runs before the clear, so a reply that fails to parse keeps the old rows; a
            // good reply leaves only this page stored.
            database.clearRoutineTrainings();
            database.saveRoutineTrainings(customerId, exercises);
            result.setData(exercises);
        } catch (Exception e) {
            Logger.error("Error on parser: ExercisePerformanceCoordinator");
            result.setError(new ErrorResponse(7002));
        }
        return result;
    }

    public List<Exercise2> getCachedPerformances() {
        List<Exercise2> exercises = new ArrayList<>();
        Cursor cursor = database.getRoutineTrainings(customerId);
        try {
            // A null or empty cursor gives an empty list, and the finally closes the cursor on
            // every path.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    exercises.add(new Exercise2(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return exercises;
    }

    /** The stored row id of this exercise in this environment and program, or -1. */
    public int countPerformances(String exerciseId, String environmentId, String programId) {
        Cursor cursor = database.getRoutineTrainingsFor(customerId, exerciseId, environmentId, programId);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is read; the finally still closes the cursor when
                // this return leaves the try.
                return cursor.getInt(cursor.getColumnIndex("id"));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return -1;
    }
}
