/*
 * Fetches the detailed performance record for one exercise, environment and program from the
 * backend and caches it locally under a caller-supplied exercise performance id. The request is a
 * POST whose JSON body carries the three ids. On success the response is parsed into a single
 * ExercisePerformanceDetail, the stored details are cleared through the delete-all call, and the
 * new record is inserted tagged with exercisePerformanceId. The database read returns the first
 * stored detail for that id, or null.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.entity.dashboard.ExercisePerformanceDetail;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExercisePerformanceDetailCoordinator extends BaseCoordinator {

    private static final String TAG = "ExercisePerformanceDetailCoordinator";

    private Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final BackendIntegrator  mBackendIntegrator;

    /**
     * Set once in the constructor and used for every read and insert below.
     */
    private Integer mUserId;

    public ExercisePerformanceDetailCoordinator(Context context) {
        this.mContext = context;
        mDatabaseIntegrator = new DatabaseIntegrator(context);
        mBackendIntegrator = new BackendIntegrator(context);
        mUserId = getUserId(context);
    }

    /**
     * A backend error is copied into the result, and any exception from parsing, deleting or
     * inserting becomes error 7002. exercisePerformanceId is not sent to the server; it only tags
     * the cached row.
     */
    public OperationResult<ExercisePerformanceDetail> retrieveFromServer(String exerciseId, String environmentId, String programId, Integer exercisePerformanceId) {

        JSONObject parameters;

        try {
            parameters = new JSONObject();
            parameters.put("id_exercise", exerciseId);
            parameters.put("id_environment", environmentId);
            parameters.put("id_program", programId);

        } catch (JSONException e) {
            BTLiveLog.error("Params error", e);
            // A failed body build returns an OperationResult with neither result nor error set.
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_dashboard_exercise_detail);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "POST", 0, appToken, sessionToken);

        // No URL parameter list is set here, unlike the other dashboard calls; all inputs travel
        // in the body.
        descriptor.setOperationParameters(parameters);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);

        OperationResult<ExercisePerformanceDetail> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            try {
                ExercisePerformanceDetail exercisePerformanceDetailResult = new ExercisePerformanceDetail(obj.getResult(), mContext);
                // Deletion precedes insertion, so a failed insert leaves the earlier cached
                // details already deleted and the caller receives error 7002.
                deleteAllExercisePerformanceDetailFromDatabase();
                insertExercisePerformanceDetailInDatabase(exercisePerformanceDetailResult, exercisePerformanceId);
                // The parsed object is returned as is, not read back from the database.
                result.setResult(exercisePerformanceDetailResult);
            } catch (Exception e) {
                BTLiveLog.error("Error on parser: " + TAG);
                result.setError(new OperationError(7002));
            }
        }

        return result;
    }

    /**
     * Returns null, not an empty object, when the cursor is null or has no row; if several rows
     * match, only the first is used.
     */
    public ExercisePerformanceDetail getExercisePerformanceDetailFromDatabase(Integer exercisePerformanceId){

        ExercisePerformanceDetail exercisePerformanceDetail = null;
        Cursor c = this.mDatabaseIntegrator.getUserExercisePerformanceDetailByExercisePerformanceId(mUserId, exercisePerformanceId);
        try {
            if (c != null && c.moveToFirst()) {
                exercisePerformanceDetail = new ExercisePerformanceDetail(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return exercisePerformanceDetail;
    }

    /**
     * The id is stored alongside the detail so getExercisePerformanceDetailFromDatabase can find
     * it later by that same id and the current user id.
     */
    public void insertExercisePerformanceDetailInDatabase(ExercisePerformanceDetail exercisePerformanceDetailResult, Integer exercisePerformanceId){
        BTLiveLog.debug(TAG, "Inserting exercisePerformance in database...");
        this.mDatabaseIntegrator.insertExercisePerformanceDetail(mUserId, exercisePerformanceDetailResult, exercisePerformanceId);
    }

    public void deleteAllExercisePerformanceDetailFromDatabase(){
        BTLiveLog.debug(TAG, "Deleting exercisePerformance from database...");
        this.mDatabaseIntegrator.deleteAllExercisePerformanceDetail();
    }
}
