/*
 * Reads and saves training data through TrainingStore on background tasks, reporting to a
 * LoadCallback.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import app.data2.TrainingStore;
import app.log.LoadCallback;
import app.log.Result;
import app.model2.ParqForm;

/**
 * Service responsible for training related requests.
 */
public class TrainingAsyncService extends BaseAsyncService {

    private final TrainingStore trainingStore;

    public TrainingAsyncService(Context context) {
        super(context);
        trainingStore = new TrainingStore(context);
    }

    /** Retrieve training plan information. */
    public void fetchTraining(LoadCallback<ParqForm> callback) {
        // getTraining is called inside the task and wrapped in a plain Result with no error. A
        // null ParqForm therefore fails finish's payload check, so handleError logs its warning
        // and the callback gets onError(null).
        OperationTask task = new OperationTask(this, callback, arg0 -> {
            Result<ParqForm> result = new Result<>();
            ParqForm info = trainingStore.getTraining();
            result.setError(null);
            result.setData(info);
            return result;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /** Save the training information. */
    public void saveTraining(ParqForm form, LoadCallback<Void> callback) {
        // The TrainingStore result is passed on as is.
        OperationTask task = new OperationTask(this, callback, arg0 -> trainingStore.saveTraining(form));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
