/*
 * Loads and toggles favourites through FavoriteCoordinator. Each call is an OperationTask started
 * on AsyncTask's shared thread pool, and its Result goes to the caller's LoadCallback. Loading
 * prefers the server and falls back to the local cache only when the server call reports an error.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import app.data2.FavoriteCoordinator;

import app.model2.GymClass;

import app.log.LoadCallback;
import app.log.Result;

public class CartPresenter extends BaseAsyncService {

    private final FavoriteCoordinator source;

    public CartPresenter(Context context) {
        super(context);
        source = new FavoriteCoordinator(context);
    }

    /**
     * The server's favourites are returned unless the fetch fails; then the cached ones replace
     * the error when there is at least one, otherwise the error stays.
     */
    public void loadCart(LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb, op -> {
            Result res = source.fetchFavorites();
            // Only the error branch reads the cache, so a successful fetch that returns an empty
            // list reaches the callback unchanged.
            if (res.getError() != null) {
                List fresh = source.getCachedFavorites();
                if (fresh != null && fresh.size() > 0) {
                    // The failed Result object is reused: its error is cleared and its data is
                    // swapped in place. For example, a failed fetch with three cached items
                    // reaches the callback as three items and no error.
                    res.setError(null);
                    res.setData(fresh);
                }
            }
            return res;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The item's flag is flipped by the coordinator, and its Result is returned without any cache
     * fallback.
     */
    public void updateCart(GymClass item, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.toggleFavoriteFlag(item));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
