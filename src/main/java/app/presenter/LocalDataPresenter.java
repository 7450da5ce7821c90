/*
 * Fronts CustomerProductCoordinator. Each method except getList runs one coordinator call as an
 * OperationTask on AsyncTask's shared thread pool and hands its Result to the callback. loadList
 * reads the cache first: it blocks on AppCache.lock until the shared cache is no longer busy, then
 * returns the cached products or, when none are cached, fetches them from the server. getList
 * reads the same cache directly on the caller's thread.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import app.data2.CustomerProductCoordinator;
import app.log.AppCache;
import app.log.LoadCallback;
import app.log.Result;

public class LocalDataPresenter extends BaseAsyncService {

    private final CustomerProductCoordinator source;

    public LocalDataPresenter(Context context) {
        super(context);
        source = new CustomerProductCoordinator(context);
    }

    public void fetchByName(String arg, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb, op -> source.sendUnimedToken(arg));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadList(LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb, op -> {
            Result res = new Result();
            // Wait until the shared cache is no longer busy
            synchronized (AppCache.lock) {
                // The while loop checks busy again after every wake-up, so a spurious wake-up
                // can't let the read start early. It relies on the code that clears busy to notify
                // on AppCache.lock.
                while (AppCache.getInstance().busy) {
                    try {
                        // wait releases the lock while this pool thread is parked, which lets the
                        // holder of the lock finish and clear busy.
                        AppCache.lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            List cached = source.loadCachedProducts();
            // A null cache and an empty cache both go to the server. The server Result replaces
            // res, so any error it carries reaches the callback.
            if (cached == null || cached.isEmpty()) {
                op.reportProgress(100);
                res = source.getCustomerProductsFromServer(false);
            } else {
                res.setData(cached);
            }
            res.getError();
            return res;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the cache at once, without waiting on AppCache's busy flag as loadList does.
     */
    public List getList() {
        return source.loadCachedProducts();
    }

    public void fetchByFlag(boolean flag, LoadCallback cb) {
        // flag is passed straight to getCustomerProductsFromServer; RefreshPresenter calls this
        // with false and a null callback.
        OperationTask task = new OperationTask(this, cb, op -> source.getCustomerProductsFromServer(flag));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void fetchById(Long id, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb, op -> source.deleteCustomerProduct(id));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void fetchByKey(String key, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb, op -> source.validateCoupon(key));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
