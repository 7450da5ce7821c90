/*
 * Loads a page of exercise performances on a background thread and reports them to a listener on
 * the main thread. It also looks up a user exercise performance id for a given performance. The
 * list task reads the stored list first and keeps it only when the list is non-empty and isSync
 * allows it; otherwise it asks the server for the requested page. onPostExecute unregisters the
 * task, routes any error through the shared generic handler, then calls onSuccess or onError.
 */
package com.quabenex.manager.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.dashboard.ExercisePerformanceCoordinator;
import com.quabenex.entity.dashboard.ExercisePerformance;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.manager.BaseManager;

import java.util.List;

public class ExercisePerformanceManager extends BaseManager {
    private static final String TAG = "ExercisePerformanceManager";
    private final ExercisePerformanceCoordinator mExercisePerformanceCoordinator;

    public ExercisePerformanceManager(final Context context) {
        super(context);
        mExercisePerformanceCoordinator = new ExercisePerformanceCoordinator(context);
    }

    /**
     * pageNumber only reaches the server request; the stored list is read whole, whatever page is
     * asked for.
     */
    public void retrieveExercisePerformanceList(final int pageNumber, final OperationListener<List<ExercisePerformance>> listener) {
        AsyncTask<Void, Void, OperationResult<List<ExercisePerformance>>> asyncTask = new AsyncTask<Void, Void,
                OperationResult<List<ExercisePerformance>>>() {

            @Override
            protected OperationResult<List<ExercisePerformance>> doInBackground(final Void... params) {
                OperationResult<List<ExercisePerformance>> operationResult;

                List<ExercisePerformance> exercisePerformanceList = mExercisePerformanceCoordinator.getExercisePerformanceFromDatabase();


                if (exercisePerformanceList != null && exercisePerformanceList.size() > 0 && isSync()) {
                    BTLiveLog.debug(TAG, "Found exercisePerformance in database...");
                    operationResult = new OperationResult<>();
                    operationResult.setResult(exercisePerformanceList);
                } else
                    operationResult = mExercisePerformanceCoordinator.retrieveListFromServer(pageNumber);


                return operationResult;
            }

            @Override
            protected void onPostExecute(final OperationResult<List<ExercisePerformance>> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // Success needs both no error and a non-null list, so an empty list from the
                    // server still counts as success.
                    if (error == null && result.getResult() != null)
                        listener.onSuccess(result.getResult());
                    else
                        listener.onError(error);
                }
            }
        };

        addToTaskList(asyncTask);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the caller's thread. The environment and program ids are turned into strings with
     * String.valueOf before the coordinator lookup.
     */
    public int getExercisePerformanceId(ExercisePerformance exercisePerformance) {
        return mExercisePerformanceCoordinator.getUserExercisePerformanceId(exercisePerformance.getExerciseId(), String.valueOf(exercisePerformance.getEnvironmentId()), String.valueOf(exercisePerformance.getProgramId()));
    }

    //TODO how to verify if its needed fetch from server
    private boolean isSync() {
        return false;
    }

}
