/*
 * Fetches terms from TermsRepository as an OperationTask on AsyncTask's shared thread pool and
 * passes the Result to the callback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.TermsRepository;

import app.log.LoadCallback;

public class FilteredListPresenter extends BaseAsyncService {

    private final TermsRepository source;

    public FilteredListPresenter(Context context) {
        super(context);
        source = new TermsRepository(context);
    }

    public void fetchFiltered(String key, int count, boolean flag, LoadCallback cb) {
        // key, count and flag are forwarded as they are, so any range rule on count is whatever
        // fetchTerms enforces.
        OperationTask task = new OperationTask(this, cb,
                op -> source.fetchTerms(key, count, flag));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
