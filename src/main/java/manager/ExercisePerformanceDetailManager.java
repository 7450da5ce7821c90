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
            // The cache lookup only affects logging; the server load below runs every time.
            WorkoutSummary cachedDetail = detailStore.loadCachedDetail(performanceId);
            if (cachedDetail != null) {
                Logger.log("ExercisePerformanceDetailManager", "Found exercisePerformanceDetail in database...");
                // The cached result is not used; the detail is always loaded again.
                Result result = new Result();
                result.setData(cachedDetail);
            }
            return detailStore.loadDetail(startDate, endDate, status, performanceId);
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
