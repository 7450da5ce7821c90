/*
 * Wraps three InAppProductCoordinator reads: products for one id, all products, and subscription
 * status. Each read runs as its own OperationTask on AsyncTask's shared thread pool and reports to
 * the given callback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.InAppProductCoordinator;

import app.log.LoadCallback;

public class ItemPresenter extends BaseAsyncService {

    private final InAppProductCoordinator source;

    public ItemPresenter(Context context) {
        super(context);
        source = new InAppProductCoordinator(context);
    }

    /**
     * id is a primitive int, so it can't be null; the coordinator decides what an unknown id
     * yields.
     */
    public void fetchById(int id, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.getProductsByProductId(id));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void fetchAll(LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.getProducts());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reports the coordinator's subscription status, not a product list.
     */
    public void fetchLatest(LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.getSubscriptionStatus());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
