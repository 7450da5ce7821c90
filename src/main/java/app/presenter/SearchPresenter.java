/*
 * Serves equipment lists through EquipmentCoordinator, reading the cache first, and saves an
 * equipment selection. Each call runs as an OperationTask on AsyncTask's shared thread pool and
 * reports to the callback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.EquipmentCoordinator;

import java.util.List;

import app.log.LoadCallback;
import app.log.Result;

public class SearchPresenter extends BaseAsyncService {

    private final EquipmentCoordinator source;

    public SearchPresenter(Context context) {
        super(context);
        source = new EquipmentCoordinator(context);
    }

    public void searchOrCache(String query, String tag, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb, op -> {
            List cached = source.getCachedEquipments();
            // Any non-empty cache is returned without a server call and without filtering by query
            // or tag. Those two arguments only matter when the cache is null or empty.
            if (cached != null && !cached.isEmpty()) {
                Result res = new Result();
                res.setData(cached);
                return res;
            }
            return source.fetchEquipments(query, tag);
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Passes the list, offset and limit to saveEquipmentSelection and returns that call's Result.
     */
    public void fetchPage(List page, int offset, int limit, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.saveEquipmentSelection(page, offset, limit));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
