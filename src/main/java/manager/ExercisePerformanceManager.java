/*
 * Loads exercise performances through an ExercisePerformanceCoordinator in an OperationTask on
 * AsyncTask's thread pool, and counts performances synchronously.
 */
package manager;

import android.content.Context;
import android.os.AsyncTask;

import app.coordinator.ExercisePerformanceCoordinator;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.Result;
import app.presenter.BaseAsyncService;
import app.tracking.Exercise2;

import java.util.List;

public class ExercisePerformanceManager extends BaseAsyncService {
    private final ExercisePerformanceCoordinator performanceStore;

    public ExercisePerformanceManager(Context context) {
        super(context);
        this.performanceStore = new ExercisePerformanceCoordinator(context);
    }

    private boolean isCacheValid() {
        return false;
    }

    /**
     * Runs on the caller's thread; the environment and program ids are passed as their
     * String.valueOf text.
     */
    public int getPerformanceCount(Exercise2 exercise) {
        return performanceStore.countPerformances(
                exercise.getExerciseId(),
                String.valueOf(exercise.getEnvironmentId()),
                String.valueOf(exercise.getProgramId())
        );
    }

    public void loadExercisePerformance(int exercisePerformanceId, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> {
            List cachedPerformances = performanceStore.getCachedPerformances();
            // The cached list is returned only when it is non-null, non-empty and isCacheValid
            // accepts it. Every other case calls loadPerformances with the given id.
            if (cachedPerformances != null && cachedPerformances.size() > 0 && isCacheValid()) {
                Logger.log("ExercisePerformanceManager", "Found exercisePerformance in database...");
                Result result = new Result();
                result.setData(cachedPerformances);
                return result;
            }
            return performanceStore.loadPerformances(exercisePerformanceId);
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
