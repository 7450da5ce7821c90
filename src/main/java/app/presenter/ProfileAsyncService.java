/*
 * Sends an action through ActionRepository.sendAction on a background task and hands the String
 * result to the callback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.ActionRepository;
import app.log.LoadCallback;

/**
 * Service running {@link ActionRepository} requests in the background.
 */
public class ProfileAsyncService extends BaseAsyncService {

    final ActionRepository profileStore;

    public ProfileAsyncService(Context context) {
        super(context);
        profileStore = new ActionRepository(context);
    }

    /**
     * An empty String still counts as data, so finish treats it as success rather than as a
     * missing payload.
     */
    public void fetchProfile(LoadCallback<String> callback) {
        // sendAction answers "" on success.
        OperationTask task = new OperationTask(this, callback, arg0 -> profileStore.sendAction());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
