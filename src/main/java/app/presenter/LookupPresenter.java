/*
 * Sends an email request for the given code through EmailCoordinator as an OperationTask on
 * AsyncTask's shared thread pool, and passes the Result to the callback unchanged.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.EmailCoordinator;

import app.log.LoadCallback;

public class LookupPresenter extends BaseAsyncService {

    private final EmailCoordinator source;

    public LookupPresenter(Context context) {
        super(context);
        source = new EmailCoordinator(context);
    }

    public void fetchByCode(String code, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.sendEmailRequest(code));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
