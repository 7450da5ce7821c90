/*
 * Fetches one exercise performance detail off the main thread and hands it to a listener on the
 * main thread. The background step reads the stored detail for the given id and asks the server
 * through the coordinator. The stored copy replaces the server result only when that result
 * carries an error. The result then reaches onPostExecute, which unregisters the task, passes any
 * error to the shared generic handler, and chooses between onSuccess and onError.
 */
package com.quabenex.manager.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.dashboard.ExercisePerformanceDetailCoordinator;
import com.quabenex.entity.dashboard.ExercisePerformanceDetail;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.manager.BaseManager;

public class ExercisePerformanceDetailManager extends BaseManager {
    private static final String TAG = "ExercisePerformanceDetailManager";
    /**
     * Created once per manager from the same context, and used by each task this manager starts.
     */
    private final ExercisePerformanceDetailCoordinator mExercisePerformanceDetailCoordinator;

    public ExercisePerformanceDetailManager(final Context context) {
        super(context);
        mExercisePerformanceDetailCoordinator = new ExercisePerformanceDetailCoordinator(context);
    }

    /**
     * exercisePerformanceId keys the local lookup; the server call receives the other three ids as
     * well as that one.
     */
    public void retrieveExercisePerformanceDetail(final OperationListener<ExercisePerformanceDetail> listener, final Integer exercisePerformanceId, final String exerciseId, final String environmentId, final String programId) {
        AsyncTask<Void, Void, OperationResult<ExercisePerformanceDetail>> asyncTask = new AsyncTask<Void, Void,

                OperationResult<ExercisePerformanceDetail>>() {

            @Override
            protected OperationResult<ExercisePerformanceDetail> doInBackground(final Void... params) {


                // The server's detail is asked first, so a stored one is refreshed; the locally
                // stored detail for this exercisePerformanceId answers when the server call fails.
                ExercisePerformanceDetail exercisePerformanceDetail = mExercisePerformanceDetailCoordinator.getExercisePerformanceDetailFromDatabase(exercisePerformanceId);
                OperationResult<ExercisePerformanceDetail> operationResult = mExercisePerformanceDetailCoordinator.retrieveFromServer(exerciseId, environmentId, programId, exercisePerformanceId);

                // Example: the server call fails and a stored detail exists, so a fresh result
                // with no error and the stored detail is returned. If nothing is stored, the
                // server's error result goes back unchanged.
                if (operationResult.getOperationError() != null && exercisePerformanceDetail != null) {
                    BTLiveLog.debug(TAG, "Found exercisePerformanceDetail in database...");
                    operationResult = new OperationResult<>();
                    operationResult.setResult(exercisePerformanceDetail);
                }

                return operationResult;
            }

            @Override
            protected void onPostExecute(final OperationResult<ExercisePerformanceDetail> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // A result with no error but a null value still goes to onError, which then
                    // receives null.
                    if (error == null && result.getResult() != null)
                        listener.onSuccess(result.getResult());
                    else
                        listener.onError(error);
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
