package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.NoticeRepository;
import app.log.LoadCallback;

/**
 * Service running {@link NoticeRepository} requests in the background.
 */
public class ProfileAsyncService extends BaseAsyncService {

    final NoticeRepository profileStore;

    public ProfileAsyncService(Context context) {
        super(context);
        profileStore = new NoticeRepository(context);
    }

    public void fetchProfile(LoadCallback<Void> callback) {
        // A Void callback: a Result.Default result is treated as success even with null data.
        OperationTask task = new OperationTask(this, callback, arg0 -> profileStore.notifyServer());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
