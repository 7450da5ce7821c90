/*
 * Toggles a GymClass's like state through LikeRepository as an OperationTask on AsyncTask's shared
 * thread pool, and hands the repository's Result to the caller's LoadCallback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.LikeRepository;

import app.model2.GymClass;

import app.log.LoadCallback;

public class BookingPresenter extends BaseAsyncService {

    private final LikeRepository source;

    public BookingPresenter(Context context) {
        super(context);
        source = new LikeRepository(context);
    }

    public void fetchBooking(GymClass param, LoadCallback cb) {
        // The lambda keeps a reference to param, so the toggle sees the object's state when the
        // task runs, not when this method was called.
        OperationTask task = new OperationTask(this, cb,
                op -> source.toggleLike(param));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
