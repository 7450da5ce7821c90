/*
 * Enrolls in a program through TrainingRepository and fetches a total count, each as an
 * OperationTask on AsyncTask's shared thread pool. Enrolment also records AppCache's request time
 * and gives the task a second step that starts a server reload of customer products through this
 * presenter's own LocalDataPresenter.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.TrainingRepository;
import app.log.AppCache;
import app.log.LoadCallback;

public class RefreshPresenter extends BaseAsyncService {

    private final TrainingRepository remoteSource;
    private final LocalDataPresenter localPresenter;

    public RefreshPresenter(Context context) {
        super(context);
        remoteSource = new TrainingRepository(this.context);
        localPresenter = new LocalDataPresenter(this.context);
    }

    public void refreshAndLoad(String referrer, LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
            op -> {
                // The time is written before enrolProgram runs, so it records the attempt even if
                // enrolment fails.
                AppCache.getInstance().lastRequestTime = System.currentTimeMillis();
                return remoteSource.enrollProgram(referrer);
            },
            op -> {
                // Starts a separate task with a null callback, so the reload's result is not
                // reported anywhere. The null return gives this step no Result of its own.
                localPresenter.fetchByFlag(false, null);
                return null;
            });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void refreshAll(LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb, op -> remoteSource.fetchTotalCount());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
