/*
 * Posts the exercise, environment and program ids as a JSON body with the app and session tokens.
 * The reply is parsed into a WorkoutSummary and stored under the given performance id after every
 * stored entry is cleared, and loadCachedDetail reads it back for the customer. The customer id is
 * fixed at construction, and errors are returned in the Result rather than thrown.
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
import app.tracking.WorkoutSummary;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The history of one exercise (ExercisePerformanceDetailManager): asked from the server by
 * exercise, environment and program, and kept in the local database as the only stored detail.
 */
public class ExercisePerformanceDetailCoordinator extends BaseCoordinator {

    private final Context context;
    private final LocalStore database;
    private final ApiClient httpClient;
    private final Integer customerId;

    public ExercisePerformanceDetailCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.httpClient = new ApiClient(context);
        this.customerId = loadCustomerId(context);
    }

    /** The stored detail of this performance, or null when none is stored. */
    public WorkoutSummary loadCachedDetail(Integer exercisePerformanceId) {
        Cursor cursor = database.getExerciseLoads(customerId, exercisePerformanceId);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // When several rows match, only the first is read.
                return new WorkoutSummary(cursor);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public Result loadDetail(String exerciseId, String environmentId, String programId, Integer exercisePerformanceId) {
        JSONObject body = new JSONObject();
        try {
            body.put("id_exercise", exerciseId);
            body.put("id_environment", environmentId);
            body.put("id_program", programId);
        } catch (JSONException e) {
            Logger.exception("Params error", e);
            // A JSON failure is logged and a fresh Result is returned with nothing set on it here,
            // so it carries no error.
            return new Result();
        }

        ApiRequest request = new ApiRequest(ApiUrls.dashboardUrl + "/exercise", "POST", 0,
                TokenCoordinator.getAppToken(context, httpClient), TokenCoordinator.getSessionToken(context, httpClient));
        // No URL parameters are passed; the ids travel only in the body.
        request.setParameters(new ArrayList<>());
        request.setBody(body);

        Result cloudResult = httpClient.executeRequest(request, false);
        Result result = new Result();
        // A server error is passed through and leaves the stored detail as it was.
        if (cloudResult.getError() != null) {
            result.setError(cloudResult.getError());
            return result;
        }
        try {
            WorkoutSummary detail = new WorkoutSummary((JSONObject) cloudResult.getData(), context);
            // The reply is parsed before the clear, so one that fails to parse keeps the old
            // detail; a good one replaces every stored entry.
            database.clearExercisePerformanceEntries();
            database.saveExercisePerformance(customerId, detail, exercisePerformanceId);
            result.setData(detail);
        } catch (Exception e) {
            Logger.error("Error on parser: ExercisePerformanceDetailCoordinator");
            // Any exception from parsing or saving maps to error code 7002.
            result.setError(new ErrorResponse(7002));
        }
        return result;
    }
}
