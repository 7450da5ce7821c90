/*
 * Loads LevelProgress in an OperationTask on AsyncTask's thread pool, using the server by default
 * and stored progress when offline.
 */
package manager;

import android.content.Context;
import android.os.AsyncTask;

import app.coordinator.PersonalTrainerCoordinator;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.Result;
import app.presenter.BaseAsyncService;
import app.tracking.LevelProgress;

public class PersonalTrainerManager extends BaseAsyncService {
    private final PersonalTrainerCoordinator trainerStore;

    public PersonalTrainerManager(Context context) {
        super(context);
        this.trainerStore = new PersonalTrainerCoordinator(context);
    }

    private boolean isNetworkUnavailable() {
        return !com.quabenex.legacy.infrastructure.AppUtils.NetworkHelper.isNetworkAvailable(context);
    }

    public void loadPersonalTrainer(LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> {
            LevelProgress cachedProgress = trainerStore.getCachedProgress();
            // Stored progress is used only when it exists and no network is available. With a
            // connection, or with nothing stored, loadProgress runs.
            if (cachedProgress != null && isNetworkUnavailable()) {
                Logger.log("PersonalTrainerManager", "Found detailCaloricWeek in database...");
                Result result = new Result();
                result.setData(cachedProgress);
                return result;
            }
            return trainerStore.loadProgress();
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
