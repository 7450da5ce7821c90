/*
 * Each call runs DeleteRepository.deleteData as an OperationTask on AsyncTask's shared thread pool
 * and passes its Result to the callback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.DeleteRepository;

import app.log.LoadCallback;

public class ProfilePresenter extends BaseAsyncService {

    private final DeleteRepository source;

    public ProfilePresenter(Context context) {
        super(context);
        source = new DeleteRepository(context);
    }

    public void fetchProfile(LoadCallback cb) {
        // No confirmation step exists here; every call starts the deletion.
        OperationTask task = new OperationTask(this, cb,
                op -> source.deleteData());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
