/*
 * Runs LastUpdatesRepository.refreshLastUpdates as fire-and-forget work on AsyncTask's shared
 * thread pool.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.LastUpdatesRepository;

public class ClearDataPresenter extends BaseAsyncService {

    private final LastUpdatesRepository source;

    public ClearDataPresenter(Context context) {
        super(context);
        source = new LastUpdatesRepository(this.context);
    }

    public void clearData() {
        // The callback is null and the lambda returns null, so nothing reports completion or
        // failure of the refresh back to the caller.
        OperationTask task = new OperationTask(this, null,
                op -> {
                    source.refreshLastUpdates();
                    return null;
                });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
