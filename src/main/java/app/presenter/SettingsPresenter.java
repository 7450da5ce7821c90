/*
 * Reads and sends class feedback through TrainingCoordinator. Each call is an OperationTask on
 * AsyncTask's shared thread pool whose Result goes to the callback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.TrainingCoordinator;

import app.log.LoadCallback;

public class SettingsPresenter extends BaseAsyncService {

    private final TrainingCoordinator source;

    public SettingsPresenter(Context context) {
        super(context);
        source = new TrainingCoordinator(context);
    }

    public void fetchSetting(String key, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.fetchClassFeedback(key));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * key and value are forwarded in that order. Two calls started back to back run on a thread
     * pool, so they can finish in either order.
     */
    public void saveSetting(String key, String value, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.sendClassFeedback(key, value));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
