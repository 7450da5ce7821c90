/*
 * Loads one exercise performance detail in an OperationTask on AsyncTask's thread pool, using the
 * stored copy only as a fallback.
 */
package manager;

import android.content.Context;
import android.os.AsyncTask;

import app.coordinator.ExercisePerformanceDetailCoordinator;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.Result;
import app.presenter.BaseAsyncService;
import app.tracking.WorkoutSummary;

public class ExercisePerformanceDetailManager extends BaseAsyncService {
    private final ExercisePerformanceDetailCoordinator detailStore;

    public ExercisePerformanceDetailManager(Context context) {
        super(context);
        this.detailStore = new ExercisePerformanceDetailCoordinator(context);
    }

    public void loadExercisePerformanceDetail(LoadCallback callback, Integer performanceId, String startDate, String endDate, String status) {
        OperationTask task = new OperationTask(this, callback, params -> {
            // The server load runs every time; the stored detail answers when it fails.
            WorkoutSummary cachedDetail = detailStore.loadCachedDetail(performanceId);
            Result result = detailStore.loadDetail(startDate, endDate, status, performanceId);
            // The cached detail replaces the result only when the server result carries an error
            // and a cached copy exists. An error with no cached copy is returned as is, and a
            // successful server result is returned even when a cache exists.
            if (result.getError() != null && cachedDetail != null) {
                Logger.log("ExercisePerformanceDetailManager", "Found exercisePerformanceDetail in database...");
                result = new Result();
                result.setData(cachedDetail);
            }
            return result;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
