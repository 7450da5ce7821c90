/*
 * Submits a PAR-Q profile through ParqRepository.updateParq on a background task and reports the
 * outcome to a LoadCallback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.ParqRepository;
import app.log.LoadCallback;
import app.model2.ParqProfile;

/**
 * Service for form-related operations using the {@link ParqRepository}.
 */
public class ItemAsyncService extends BaseAsyncService {

    private final ParqRepository itemStore;

    public ItemAsyncService(Context context) {
        super(context);
        itemStore = new ParqRepository(context);
    }

    /** Send the PAR-Q form. */
    public void fetchItem(ParqProfile form, LoadCallback<Void> callback) {
        // fetchItem sends the form with updateParq; the callback gets whatever result the
        // repository returns.
        OperationTask task = new OperationTask(this, callback, arg0 -> itemStore.updateParq(form));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
