/*
 * Wraps each ClassStore lookup, keyed by partner, topic and class ids as given, in an
 * OperationTask on the thread pool, so the ClassStore result reaches the callback on the main
 * thread.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.ClassStore;
import app.log.LoadCallback;

/**
 * Service running {@link ClassStore} requests in the background.
 */
public class CategoryAsyncService extends BaseAsyncService {
    private final ClassStore classStore;

    public CategoryAsyncService(Context context) {
        super(context);
        classStore = new ClassStore(context);
    }

    public void fetchCategory(String partnerId, LoadCallback callback) {
        // Each method registers its task before starting it, so cancelAll can reach it and the
        // task's own removal at the end finds it.
        OperationTask task = new OperationTask(this, callback, arg0 -> classStore.getCategory(partnerId));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void fetchAllCategories(LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> classStore.getAllCategories());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void fetchSchedule(String partnerId, String topicId, LoadCallback callback) {
        // Arguments are passed through unchanged; this service does no null checks of its own.
        OperationTask task = new OperationTask(this, callback, arg0 -> classStore.getSchedule(partnerId, topicId));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void fetchScheduleDetail(String partnerId, String topicId, String classId, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> classStore.getScheduleDetail(partnerId, topicId, classId));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
