/*
 * Loads one page of the user's exercise performance list from the backend with a GET request and
 * mirrors it into the local database. A successful fetch parses the page, calls the delete-all
 * method, then inserts the parsed list, so the stored list is replaced rather than extended. The
 * list read and the single-row id lookup both walk cursors that are closed in finally.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.entity.dashboard.ExercisePerformance;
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

public class ExercisePerformanceCoordinator extends BaseCoordinator {

    private static final String TAG = "ExercisePerformanceCoordinator";

    private Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final BackendIntegrator  mBackendIntegrator;

    /**
     * Captured once in the constructor; queries and inserts use this value even if the signed-in
     * user changes later.
     */
    private Integer mUserId;

    public ExercisePerformanceCoordinator(Context context) {
        this.mContext = context;
        mDatabaseIntegrator = new DatabaseIntegrator(context);
        mBackendIntegrator = new BackendIntegrator(context);
        mUserId = getUserId(context);
    }

    /**
     * A backend error is passed through, and a parse or database exception yields error 7002 with
     * no result. On success the parsed list is returned directly, not reread from the database.
     */
    public OperationResult<List<ExercisePerformance>> retrieveListFromServer(int pageNumber) {

        // The positional placeholder stays in the URL string here; the page number is handed over
        // separately as the first and only URL parameter below.
        String url = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_dashboard_exercise_list)+"?pager_number=%1$s";
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);

        List<String> urlParams = new ArrayList<>();
        urlParams.add(pageNumber + "");
        descriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor, false);

        OperationResult<List<ExercisePerformance>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            try {
                List<ExercisePerformance> resultList = ExercisePerformance.parseList(mContext, obj.getResult());
                // Deletion runs before insertion, so if the insert throws, the earlier rows are
                // already gone and the caller still receives error 7002.
                deleteAllExercisePerformanceFromDatabase();
                insertExercisePerformanceListInDatabase(resultList);
                result.setResult(resultList);
            } catch (Exception e) {
                BTLiveLog.error("Error on parser: " + TAG);
                result.setError(new OperationError(7002));
            }
        }

        return result;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or empty.
     */
    public List<ExercisePerformance> getExercisePerformanceFromDatabase(){

        List<ExercisePerformance> exercisePerformanceList = new ArrayList<>();
        Cursor c = this.mDatabaseIntegrator.getUserExercisePerformance(mUserId);
        try {
            if (c != null && c.moveToFirst()) {
                do {
                    exercisePerformanceList.add(new ExercisePerformance(c));
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return exercisePerformanceList;
    }

    public void insertExercisePerformanceListInDatabase(List<ExercisePerformance> exercisePerformanceList){
        BTLiveLog.debug(TAG, "Inserting exercisePerformance in database...");
        this.mDatabaseIntegrator.insertExercisePerformanceList(mUserId, exercisePerformanceList);
    }

    public void deleteAllExercisePerformanceFromDatabase(){
        BTLiveLog.debug(TAG, "Deleting exercisePerformance from database...");
        this.mDatabaseIntegrator.deleteAllExercisePerformance();
    }

    /**
     * Returns the id column of the first row matching the exercise, environment and program, or -1
     * when the cursor is null or has no rows.
     */
    public int getUserExercisePerformanceId(String exerciseId, String environmentId, String programId){
        BTLiveLog.debug(TAG, "Deleting exercisePerformance from database...");
        Cursor c = this.mDatabaseIntegrator.getUserExercisePerformance(this.mUserId, exerciseId, environmentId, programId);
        try {
            if (c != null && c.moveToFirst()) {
                // The early return still passes through finally, so the cursor is closed in both
                // outcomes.
                return c.getInt(c.getColumnIndex("id"));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return -1;
    }
}
